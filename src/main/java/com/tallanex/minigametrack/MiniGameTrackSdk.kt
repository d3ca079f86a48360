package com.tallanex.minigametrack

import android.app.Activity
import com.google.gson.Gson
import com.tallanex.minigametrack.config.TrackPlatformConfig
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackHelper

/**
 * Every call made before init finds trackHelper null and is silently ignored.
 */
object MiniGameTrackSdk {
    private var trackHelper: TrackHelper? = null
    private var trackListener: TrackListener? = null
    @JvmStatic
    fun initTrackModule(activity: Activity) {
        trackHelper?.initTrackModule(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun init(
        activity: Activity,
        gson: Gson? = null,
        trackPlatformConfig: TrackPlatformConfig? = null,
        trackListener: TrackListener? = null
    ) {
        // Calling init again replaces the previous helper. A missing Gson gets a fresh default
        // instance, and a listener not passed keeps the stored one.
        this.trackListener = trackListener ?: this.trackListener
        trackHelper =
            TrackHelper(activity, gson ?: Gson(), trackPlatformConfig, this.trackListener)
    }

    @JvmStatic
    fun setConfig(trackPlatformConfig: TrackPlatformConfig?) {
        trackHelper?.trackPlatformConfig = trackPlatformConfig
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        eventName: String,
        params: Map<String, *>? = null
    ) {
        trackHelper?.trackEvent(eventName, params)
    }

    @JvmStatic
    fun setTrackListener(value: TrackListener?) {
        // The listener is kept here too, so getTrackListener returns it even before init, and
        // init hands it to the helper it makes.
        trackListener = value
        trackHelper?.trackListener = value
    }
    fun getTrackListener(): TrackListener? {
        return trackListener
    }

    @JvmStatic
    @JvmOverloads
    fun onResume(activityClassName: String? = null) {
        trackHelper?.onResume(activityClassName)
    }

    @JvmStatic
    @JvmOverloads
    fun onPause(activityClassName: String? = null) {
        trackHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun setUserProperty(params: Map<String, *>) {
        trackHelper?.setUserProperty(params)
    }
}
