/*
 * Extends the tracking contract with pause and resume hooks, each taking an optional activity
 * class name.
 */
package com.tallanex.minigametrack.connector

interface LifecycleTrackPolymerization<T> : TrackPolymerizationInterface<T> {
    fun onPause(activityClassName: String?)
    fun onResume(activityClassName: String?)
}
