/*
 * Adds pause and resume hooks, keyed by activity class name, to the aggregation contract.
 */
package com.tallanex.minicloudadvertise.connector

interface IronSourceAdPolymerizationInterface<T> : AdPolymerizationInterface<T> {
    fun onPause(activityClassName: String?)

    fun onResume(activityClassName: String?)
}
