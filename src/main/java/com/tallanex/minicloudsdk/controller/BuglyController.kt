/*
 * Holds one injected CrashReportInterface and forwards crash-report registration to it.
 * injectBuglyHelper must run before registerBuglyCrashReportSdk; until then, isEnable returns
 * false and registration is skipped without error. A later injection replaces the earlier helper.
 */
package com.tallanex.minicloudsdk.controller

import android.content.Context

import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudsdk.connector.CrashReportInterface
import com.tallanex.minicloudsdk.constans.CustomConstant.TAG_CRASH_REPORT

object BuglyController {

    private var buglyHelper: CrashReportInterface? = null

    @JvmStatic
    fun injectBuglyHelper(crashReportInterface: CrashReportInterface) {
        LogUtils.i(TAG_CRASH_REPORT, "injectBuglyHelper crashReportInterface:$crashReportInterface")
        this.buglyHelper = crashReportInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        // True only means a helper was injected, not that registration has already run.
        return buglyHelper != null
    }

    @JvmStatic
    fun registerBuglyCrashReportSdk(context: Context, appId: String, debug: Boolean) {
        buglyHelper?.registerCrashReportSdk(context, appId, debug)
    }
}
