package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformTenjin
import com.tallanex.minigametrack.connector.TrackPolymerizationInterface
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object TenjinController {
    /**
     * Null until injectTenjinHelper runs; this controller exposes only initialization, with no
     * event or user-property calls.
     */
    private var tenjinHelper: TrackPolymerizationInterface<PlatformTenjin>? = null

    /**
     * Initialize Tenjin。
     *
     * @param context
     * @param platformConfig Tenjin Config
     * @param trackInitListener Tenjin Init Listener
     * @param trackListener Tenjin Track Listener
     */
    @JvmStatic
    fun initTenjin(context: Context, trackInitListener: TrackInitListener?, trackListener: TrackListener?, platformConfig: PlatformTenjin) {
        // Skipped silently without an injected helper, and the listeners then never fire, so
        // inject first.
        tenjinHelper?.initTrackPolymerization(context, trackInitListener, trackListener, platformConfig)
    }

    /**
     * Inject Tenjin Helper，must be implement by Developer
     *
     * @param trackPolymerizationInterface TrackPolymerizationInterface
     * @see TrackPolymerizationInterface
     */
    @JvmStatic
    fun injectTenjinHelper(trackPolymerizationInterface: TrackPolymerizationInterface<PlatformTenjin>) {
        LogUtils.i(TAG_TRACK, "injectTenjinHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // Re-injecting overwrites the current helper; the new one still needs initTenjin.
        this.tenjinHelper = trackPolymerizationInterface
    }

    /**
     * Is Tenjin enable，mean is Tenjin helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // Reports injection only, not whether initTenjin has run.
        return tenjinHelper != null
    }
}
