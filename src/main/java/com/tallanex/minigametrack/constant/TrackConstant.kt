/*
 * Holds the log tag that the tracking controllers use when they log helper injection.
 */
package com.tallanex.minigametrack.constant

object TrackConstant {
    const val TAG_TRACK = "MiniGameTrack"
}
