// Stand-in for the analytics SDKs injected into the GoogleAnalytics, Singular, Tenjin and EmoTrack
// controllers: init reports success, events and user properties are recorded in order and each is
// reported to the TrackListener as the service's answer would be.
package com.tallanex.stubs.track

import android.content.Context
import com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
import com.tallanex.minigametrack.constant.TrackCustomParamsKey
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackMediation

/**
 * @param reportInitAtOnce false keeps init pending until [reportInitSuccess] is called, as a
 * service that answers later would.
 */
class AnalyticsTracker<T>(
    private val trackMediation: TrackMediation,
    private val reportInitAtOnce: Boolean = true
) : LifecycleTrackPolymerization<T> {
    /** Events received, name to params, in order. */
    val events = mutableListOf<Pair<String, Map<String, *>?>>()
    /** User properties set so far; a later value replaces an earlier one of the same key. */
    val userProperties = LinkedHashMap<String, Any?>()
    /** The config given to init, null until init. */
    var platformConfig: T? = null
        private set
    /** Name of the activity last resumed, null while paused. */
    var resumedActivity: String? = null
        private set
    /** Like the real services, a tracker that was never started sends nothing. */
    private var started = false
    private var trackInitListener: TrackInitListener? = null
    private var trackListener: TrackListener? = null

    override fun initTrackPolymerization(
        context: Context,
        trackInitListener: TrackInitListener?,
        trackListener: TrackListener?,
        platformConfig: T
    ) {
        this.platformConfig = platformConfig
        this.trackInitListener = trackInitListener
        this.trackListener = trackListener
        started = true
        if (reportInitAtOnce) reportInitSuccess()
    }

    fun reportInitSuccess() {
        trackInitListener?.onTrackInitSuccess(trackMediation)
    }

    override fun trackEvent(eventName: String?, params: Map<String, *>?) {
        if (!started) return
        if (eventName.isNullOrBlank()) {
            trackListener?.onTrackFailed(trackMediation, "", "event name is empty")
            return
        }
        events.add(eventName to params)
        trackListener?.onTrackSuccess(trackMediation, eventName)
    }

    override fun setUserProperty(params: Map<String, *>?) {
        if (!started) return
        params?.let { userProperties.putAll(it) }
        trackListener?.onTrackSuccess(trackMediation, TrackCustomParamsKey.USER_PROPERTY)
    }

    override fun onResume(activityClassName: String?) {
        resumedActivity = activityClassName
    }

    override fun onPause(activityClassName: String?) {
        resumedActivity = null
    }
}
