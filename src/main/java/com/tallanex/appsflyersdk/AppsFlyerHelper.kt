/*
 * Bridges the track layer's event calls to the AppsFlyer SDK. Constructing an instance registers
 * it with AppsFlyerController. initTrackPolymerization stores the context and listener that
 * trackEvent later uses, so events sent before a successful init are dropped without any callback.
 * Each logged event reports its outcome to the stored TrackListener, keyed by event name.
 */
package com.tallanex.appsflyersdk

import android.content.Context

import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformAppsFlyer
import com.tallanex.minigametrack.connector.TrackPolymerizationInterface
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.controller.AppsFlyerController
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackMediation

/**
 * AppsFlyer平台接入
 */
class AppsFlyerHelper : TrackPolymerizationInterface<PlatformAppsFlyer> {

    /**
     * Set only by a successful init; while null, trackEvent skips the SDK call.
     */
    private var context: Context? = null
    private var trackListener: TrackListener? = null

    init {
        LogUtils.i(TAG_TRACK, "inject AppsFlyerHelper")
        AppsFlyerController.injectAppsFlyerHelper(this)
    }

    override fun setUserProperty(params: Map<String, *>?) {

    }

    override fun trackEvent(eventName: String?, params: Map<String, *>?) {
        // 广告收益事件不通过AppsFlyer上报
        if ("AdvertiseRevenue" == eventName) return

        // Params are copied into a fresh HashMap, which is empty when params is null.
        val map = if (params == null) HashMap() else HashMap(params)
        LogUtils.i(TAG_TRACK, "AppsFlyer track event eventName:$eventName, params:$params")
        context?.let {
            LogUtils.i(TAG_TRACK, "AppsFlyer start track event")
            AppsFlyerLib.getInstance().logEvent(it, eventName, map, object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    // Success and failure report the event name, or an empty string when it is
                    // null.
                    trackListener?.onTrackSuccess(TrackMediation.APPSFLYER, eventName ?: "")
                }
                override fun onError(errorCode: Int, errorMessage: String) {
                    trackListener?.onTrackFailed(TrackMediation.APPSFLYER, eventName ?: "", errorMessage)
                }
            })
        }
    }

    override fun initTrackPolymerization(
        context: Context,
        trackInitListener: TrackInitListener?,
        trackListener: TrackListener?,
        platformConfig: PlatformAppsFlyer
    ) {
        val devkey = platformConfig.devkey
        // A blank key returns before the context is stored, so every later event is dropped and no
        // init callback fires.
        if (devkey.isNullOrBlank()) {
            LogUtils.e(TAG_TRACK, "Failed to initialize AppsFlyer because the devKey is empty")
            return
        }

        this.context = context
        this.trackListener = trackListener

        //初始化
        AppsFlyerLib.getInstance().init(devkey, null, context.applicationContext)
        //启动
        AppsFlyerLib.getInstance().start(context.applicationContext)
        AppsFlyerLib.getInstance().setDebugLog(LogUtils.isEnabledDebug())

        // Success is reported as soon as start has been called, not on any SDK result.
        trackInitListener?.onTrackInitSuccess(TrackMediation.APPSFLYER)
    }

}
