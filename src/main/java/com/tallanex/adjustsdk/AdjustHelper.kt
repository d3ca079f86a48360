package com.tallanex.adjustsdk

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
import com.tallanex.minigametrack.controller.AdjustController
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackMediation

/**
 * Adjust平台接入
 */
class AdjustHelper : LifecycleTrackPolymerization<PlatformAdjust> {

    /**
     * Constructing the helper registers it with AdjustController, so it is reachable through the
     * controller once created.
     */
    init {
        LogUtils.i("MiniGameTrack", "inject AdjustHelper")
        AdjustController.injectAdjustHelper(this)
    }

    /**
     * Forwards activity resume and pause so Adjust can track sessions.
     */
    override fun onResume(activityClassName: String?) {
        Adjust.onResume()
    }

    override fun onPause(activityClassName: String?) {
        Adjust.onPause()
    }

    override fun setUserProperty(params: Map<String, *>?) {
        //Adjust不需要这个接收属性
    }

    override fun trackEvent(eventName: String?, params: Map<String, *>?) {
        // 广告收益事件不通过Adjust上报
        if ("AdvertiseRevenue" == eventName) {
            return
        }

        // Events sent before a successful initTrackPolymerization, or after it returned early, are
        // dropped here.
        if (!Adjust.isEnabled()) {
            LogUtils.e("MiniGameTrack", "Adjust not init or init failed")
            return
        }

        LogUtils.i("MiniGameTrack", "Adjust track event eventName:$eventName, params:$params")
        val adjustEvent = AdjustEvent(eventName)
        try {
            if (params != null) {
                if (params.containsKey("amount") && params.containsKey("currencyCode")) {
                    params["amount"]?.let { amount ->
                        adjustEvent.setRevenue(amount.toString().toDouble(), params["currencyCode"].toString())
                    }
                }
                if (params.containsKey("orderId")) {
                    params["orderId"]?.let { orderId ->
                        adjustEvent.orderId = orderId.toString()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e("MiniGameTrack", "Adjust track event failed, error message:${e.message}")
            e.printStackTrace()
        }
        Adjust.trackEvent(adjustEvent)
    }

    override fun initTrackPolymerization(
        context: Context,
        trackInitListener: TrackInitListener?,
        trackListener: TrackListener?,
        platformConfig: PlatformAdjust
    ) {
        // A blank key also covers an empty one. In that case initialisation stops without calling
        // either listener.
        if (platformConfig.appkey.isNullOrEmpty() || platformConfig.appkey.isNullOrBlank()) {
            LogUtils.e("MiniGameTrack", "Failed to initialize Adjust because the appKey is empty")
            return
        }

        //初始化
        val environment = if (LogUtils.isEnabledDebug()) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, platformConfig.appkey, environment)
        config.setLogLevel(if (LogUtils.isEnabledDebug()) LogLevel.VERBOSE else LogLevel.SUPRESS)
        config.setOnEventTrackingSucceededListener { adjustEventSuccess ->
            trackListener?.onTrackSuccess(TrackMediation.ADJUST, adjustEventSuccess.eventToken)
        }
        config.setOnEventTrackingFailedListener { adjustEventFailure ->
            trackListener?.onTrackFailed(TrackMediation.ADJUST, adjustEventFailure.eventToken ?: "", adjustEventFailure.message ?: "")
        }
        Adjust.onCreate(config)
        // Success is reported as soon as onCreate returns. Nothing waits for a confirmation from
        // Adjust.
        trackInitListener?.onTrackInitSuccess(TrackMediation.ADJUST)
    }



}
