package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformSingular
import com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object SingularController {
    /**
     * Stays null until injectSingularHelper runs; until then every call below is a silent no-op.
     */
    private var singularHelper: LifecycleTrackPolymerization<PlatformSingular>? = null

    /**
     * Initialize Singular
     *
     * @param context
     * @param platformConfig Singular Config
     * @param trackInitListener Singular Init Listener
     * @param trackListener Singular Track Listener
     */
    @JvmStatic
    fun initSingular(context: Context, trackInitListener: TrackInitListener?, trackListener: TrackListener, platformConfig: PlatformSingular) {
        // trackListener must be non-null here, though the interface accepts null; without an
        // injected helper nothing happens and no listener fires.
        singularHelper?.initTrackPolymerization(context, trackInitListener, trackListener, platformConfig)
    }

    /**
     * Call when on activity resume scene.
     *
     * @param activityClassName must be current activity name
     */
    @JvmStatic
    fun onResume(activityClassName: String?) {
        // Resume and pause are forwarded only once a helper exists; earlier calls are lost.
        singularHelper?.onResume(activityClassName)
    }

    /**
     * Call when on activity pause scene.
     *
     * @param activityClassName must be current activity name
     */
    @JvmStatic
    fun onPause(activityClassName: String?) {
        singularHelper?.onPause(activityClassName)
    }

    /**
     * Singular Auto Track Event
     *
     * @param eventName Track Event Name
     * @param params Track Event Params
     */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        // Events sent before injection are dropped, not queued.
        singularHelper?.trackEvent(eventName, params)
    }

    /**
     * Inject Singular Helper，must be implement by Developer
     *
     * @param trackPolymerizationInterface Inject SingularHelper
     * @see com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
     */
    @JvmStatic
    fun injectSingularHelper(trackPolymerizationInterface: LifecycleTrackPolymerization<PlatformSingular>) {
        LogUtils.i(TAG_TRACK, "injectSingularHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // A later injection replaces the current helper, which is not told of the swap or
        // re-initialized.
        this.singularHelper = trackPolymerizationInterface
    }

    /**
     * Is Singular enable，mean is Singular helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // Reports injection only, not whether initSingular has run.
        return singularHelper != null
    }
}
