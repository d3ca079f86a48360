package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformGoogleAnalytics
import com.tallanex.minigametrack.connector.TrackPolymerizationInterface
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object GoogleAnalyticsController {
    /**
     * Null until injectGoogleAnalyticsHelper runs; every call here is skipped while it is null.
     */
    private var googleAnalyticsHelper: TrackPolymerizationInterface<PlatformGoogleAnalytics>? = null

    /**
     * Initialize GoogleAnalytics
     *
     * @param context
     * @param trackInitListener GoogleAnalytics Init Listener
     * @param trackListener GoogleAnalytics Track Listener
     * @param platformConfig GoogleAnalytics Config
     */
    @JvmStatic
    fun initGoogleAnalytics(context: Context, trackInitListener: TrackInitListener?, trackListener: TrackListener, platformConfig: PlatformGoogleAnalytics) {
        // trackListener must be non-null here, though the interface accepts null; without an
        // injected helper nothing happens.
        googleAnalyticsHelper?.initTrackPolymerization(context, trackInitListener, trackListener, platformConfig)
    }

    /**
     * GoogleAnalytics Auto Set User Property
     *
     * @param params
     * @see com.tallanex.minigametrack.constant.TrackCustomParamsKey.USER_PROPERTY
     */
    @JvmStatic
    fun setUserProperty(params: Map<String, *>) {
        // params must be non-null here, though the interface accepts null; dropped when no helper
        // is injected.
        googleAnalyticsHelper?.setUserProperty(params)
    }

    /**
     * GoogleAnalytics Auto Track Event
     *
     * @param eventName Track Event Name
     * @param params Track Event Params
     */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        // Events sent before injection are dropped, not queued.
        googleAnalyticsHelper?.trackEvent(eventName, params)
    }

    /**
     * Inject GoogleAnalytics Helper，must be implement by Developer
     *
     * @param trackPolymerizationInterface Inject GoogleAnalyticsHelper
     * @see TrackPolymerizationInterface
     */
    @JvmStatic
    fun injectGoogleAnalyticsHelper(trackPolymerizationInterface: TrackPolymerizationInterface<PlatformGoogleAnalytics>) {
        LogUtils.i(TAG_TRACK, "injectGoogleAnalyticsHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // Re-injecting overwrites the current helper; the new one still needs initGoogleAnalytics.
        this.googleAnalyticsHelper = trackPolymerizationInterface
    }

    /**
     * Is GoogleAnalytics enable，mean is GoogleAnalytics helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // Reports injection only, not whether initGoogleAnalytics has run.
        return googleAnalyticsHelper != null
    }
}
