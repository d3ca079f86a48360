/*
 * Callbacks for each tracking SDK that report whether an event was delivered or failed, and give
 * the failure message.
 */
package com.tallanex.minigametrack.listener

import com.tallanex.minigametrack.track.TrackMediation

interface TrackListener {

    fun onTrackSuccess(trackMediation: TrackMediation, eventName: String)

    fun onTrackFailed(trackMediation: TrackMediation, eventName: String, errorMessage: String)

}
