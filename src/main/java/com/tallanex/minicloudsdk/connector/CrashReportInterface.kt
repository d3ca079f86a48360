/*
 * A crash-report backend contract that BuglyController stores and calls for registration.
 */
package com.tallanex.minicloudsdk.connector

import android.content.Context

interface CrashReportInterface {
    fun registerCrashReportSdk(context: Context, appId: String, debug: Boolean)
}
