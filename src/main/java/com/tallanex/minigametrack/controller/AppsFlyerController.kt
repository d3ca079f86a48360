package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformAppsFlyer
import com.tallanex.minigametrack.connector.TrackPolymerizationInterface
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object AppsFlyerController {
    /**
     * Null until injectAppsFlyerHelper runs; every call here is skipped while it is null.
     */
    private var appsFlyerHelper: TrackPolymerizationInterface<PlatformAppsFlyer>? = null

    /**
     * Initialize AppsFlyer。
     *
     * @param context
     * @param platformConfig AppsFlyer Config
     * @param trackInitListener AppsFlyer Init Listener
     * @param trackListener AppsFlyer Track Listener
     */
    @JvmStatic
    fun initAppsFlyer(
        context: Context,
        trackInitListener: TrackInitListener?,
        trackListener: TrackListener?,
        platformConfig: PlatformAppsFlyer
    ) {
        // Skipped silently without an injected helper, and the listeners then never fire, so
        // inject first.
        appsFlyerHelper?.initTrackPolymerization(
            context, trackInitListener, trackListener, platformConfig
        )
    }

    /**
     * AppsFlyer Auto Track Event
     *
     * @param eventName Track Event Name
     * @param params Track Event Params
     */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        // Events sent before injection are dropped, not queued.
        appsFlyerHelper?.trackEvent(eventName, params)
    }

    /**
     * Inject AppsFlyer Helper，must be implement by Developer
     *
     * @param trackPolymerizationInterface Inject AppsFlyerHelper
     * @see TrackPolymerizationInterface
     */
    @JvmStatic
    fun injectAppsFlyerHelper(trackPolymerizationInterface: TrackPolymerizationInterface<PlatformAppsFlyer>) {
        LogUtils.i(TAG_TRACK, "injectAppsFlyerHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // Re-injecting overwrites the current helper; the new one still needs initAppsFlyer.
        this.appsFlyerHelper = trackPolymerizationInterface
    }

    /**
     * Is AppsFlyer enable，mean is AppsFlyer helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // Reports injection only, not whether initAppsFlyer has run.
        return appsFlyerHelper != null
    }
}
