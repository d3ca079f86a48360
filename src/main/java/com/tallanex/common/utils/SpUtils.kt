package com.tallanex.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * One SharedPreferences file for the SDK's string values. Calls before init read the default and
 * write nothing.
 */
object SpUtils {

    private const val SP_FILE_NAME = "mini_game_sdk"
    private var sharedPreferences: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        sharedPreferences = context.applicationContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun put(key: String, value: String) {
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return sharedPreferences?.getString(key, defaultValue) ?: defaultValue
    }
}
