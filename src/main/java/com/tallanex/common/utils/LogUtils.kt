package com.tallanex.common.utils

import android.util.Log

/**
 * The SDK's log switch. Every line goes to android.util.Log, and only while the switch set in
 * MiniGameSdk.init is on.
 */
object LogUtils {

    private var logEnable = false

    @JvmStatic
    fun setLogEnable(logEnable: Boolean) {
        this.logEnable = logEnable
    }

    @JvmStatic
    fun isEnabledDebug(): Boolean {
        return logEnable
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (logEnable) Log.i(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (logEnable) Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (logEnable) Log.e(tag, msg)
    }
}
