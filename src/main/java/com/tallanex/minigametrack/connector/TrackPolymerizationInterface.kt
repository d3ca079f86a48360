/*
 * Contract that a platform tracking helper implements, so that a controller can forward init, user
 * property and event calls to it; T is that platform's config type.
 */
package com.tallanex.minigametrack.connector

import android.content.Context
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

interface TrackPolymerizationInterface<T> {
    fun initTrackPolymerization(context: Context, trackInitListener: TrackInitListener?, trackListener: TrackListener?, platformConfig: T)
    fun setUserProperty(params: Map<String, *>?)
    fun trackEvent(eventName: String?, params: Map<String, *>?)
}
