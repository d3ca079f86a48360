package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.india.EmoTrackConfig
import com.tallanex.minigametrack.connector.TrackPolymerizationInterface
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object EmoTrackController {
    /**
     * Null until injectEmoTrackHelper runs; every call here is skipped while it is null.
     */
    private var emoTrackHelper: TrackPolymerizationInterface<EmoTrackConfig>? = null

    /**
     * Initialize EmoTrack
     *
     * @param context
     * @param trackInitListener EmoTrack Init Listener
     * @param trackListener EmoTrack Track Listener
     * @param platformConfig EmoTrack Config
     */
    @JvmStatic
    fun initEmoTrack(
        context: Context,
        trackInitListener: TrackInitListener?,
        trackListener: TrackListener?,
        platformConfig: EmoTrackConfig
    ) {
        // Skipped silently without an injected helper, and the listeners then never fire, so
        // inject first.
        emoTrackHelper?.initTrackPolymerization(
            context,
            trackInitListener,
            trackListener,
            platformConfig
        )
    }

    /**
     * EmoTrack Auto Track Event
     *
     * @param eventName Track Event Name
     * @param params Track Event Params
     */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        // Events sent before injection are dropped, not queued.
        emoTrackHelper?.trackEvent(eventName, params)
    }

    /**
     * Inject EmoTrack Helper，must be implement by Developer
     *
     * @param trackPolymerizationInterface
     * @see TrackPolymerizationInterface
     */
    @JvmStatic
    fun injectEmoTrackHelper(trackPolymerizationInterface: TrackPolymerizationInterface<EmoTrackConfig>) {
        LogUtils.i(TAG_TRACK, "injectEmoTrackHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // Re-injecting overwrites the current helper; the new one still needs initEmoTrack.
        this.emoTrackHelper = trackPolymerizationInterface
    }

    /**
     * Is Emo Track enable，mean is Emo Track Helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // Reports injection only, not whether initEmoTrack has run.
        return emoTrackHelper != null
    }
}
