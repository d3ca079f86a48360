/*
 * Callback through which a tracking SDK reports that it has finished initializing.
 */
package com.tallanex.minigametrack.listener

import com.tallanex.minigametrack.track.TrackMediation

interface TrackInitListener {

    fun onTrackInitSuccess(trackMediation: TrackMediation)
}
