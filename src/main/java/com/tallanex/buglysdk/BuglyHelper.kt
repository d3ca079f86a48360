/*
 * Bridges the crash-report layer to Bugly: construction registers the helper with BuglyController,
 * and registerCrashReportSdk passes the context, app id and debug flag straight to
 * CrashReport.initCrashReport.
 */
package com.tallanex.buglysdk

import android.content.Context

import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudsdk.connector.CrashReportInterface
import com.tallanex.minicloudsdk.constans.CustomConstant.TAG_CRASH_REPORT
import com.tallanex.minicloudsdk.controller.BuglyController
import com.tencent.bugly.crashreport.CrashReport

/**
 * Bugly崩溃上报接入
 */
class BuglyHelper : CrashReportInterface {

    init {
        LogUtils.i(TAG_CRASH_REPORT, "inject BuglyHelper")
        BuglyController.injectBuglyHelper(this)
    }

    override fun registerCrashReportSdk(context: Context, appId: String, debug: Boolean) {
        CrashReport.initCrashReport(context, appId, debug)
    }

}
