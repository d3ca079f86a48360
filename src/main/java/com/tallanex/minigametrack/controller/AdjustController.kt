package com.tallanex.minigametrack.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

object AdjustController {
    /**
     * Stays null until injectAdjustHelper runs; until then every call below is a silent no-op.
     */
    private var adjustHelper: LifecycleTrackPolymerization<PlatformAdjust>? = null

    /**
     * Initialize Adjust.
     *
     * @param context
     * @param platformConfig Adjust Config
     * @param trackInitListener Adjust Init Listener
     * @param trackListener Adjust Track Listener
     */
    @JvmStatic
    fun initAdjust(context: Context, trackInitListener: TrackInitListener?, trackListener: TrackListener?, platformConfig: PlatformAdjust) {
        // Does nothing when no helper is injected, and the listeners never fire, so injection must
        // come before this call.
        adjustHelper?.initTrackPolymerization(context, trackInitListener, trackListener, platformConfig)
    }

    /**
     * Call when on activity resume scene.
     *
     * @param activityClassName must be current activity name
     */
    @JvmStatic
    fun onResume(activityClassName: String?) {
        // Resume and pause are forwarded only once a helper exists; earlier calls are lost.
        adjustHelper?.onResume(activityClassName)
    }

    /**
     * Call when on activity pause scene.
     *
     * @param activityClassName must be current activity name
     */
    @JvmStatic
    fun onPause(activityClassName: String?) {
        adjustHelper?.onPause(activityClassName)
    }

    /**
     * Adjust Auto Track Event
     *
     * @param eventName Track Event Name
     * @param params Track Event Params
     */
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        adjustHelper?.trackEvent(eventName, params)
    }

    /**
     * Inject Adjust Helper，must be implement by Developer
     *
     * @param  trackPolymerizationInterface Inject AdjustHelper
     * @see com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
     */
    @JvmStatic
    fun injectAdjustHelper(trackPolymerizationInterface: LifecycleTrackPolymerization<PlatformAdjust>) {
        LogUtils.i(TAG_TRACK, "injectAdjustHelper trackPolymerizationInterface:$trackPolymerizationInterface")
        // A later injection replaces the current helper, which is not told of the swap or
        // re-initialized.
        this.adjustHelper = trackPolymerizationInterface
    }

    /**
     * Is Adjust enable，mean is Adjust helper no empty
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // True as soon as a helper is injected, even if initAdjust was never called.
        return adjustHelper != null
    }
}
