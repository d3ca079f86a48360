/*
 * Bridges the track layer's event and lifecycle calls to the Adjust SDK. Constructing an instance
 * registers it with AdjustController, and initTrackPolymerization must then run with a non-blank
 * app key. Until then, trackEvent drops events whenever Adjust reports itself disabled. onResume
 * and onPause forward the activity lifecycle to Adjust. The listeners set at init route each
 * event's success or failure back to the supplied TrackListener.
 */
package com.tallanex.adjustsdk

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.connector.LifecycleTrackPolymerization
import com.tallanex.minigametrack.constant.TrackConstant.TAG_TRACK
import com.tallanex.minigametrack.constant.TrackCustomParamsKey
import com.tallanex.minigametrack.controller.AdjustController
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackMediation

/**
 * Adjust平台接入
 */
class AdjustHelper : LifecycleTrackPolymerization<PlatformAdjust> {

    init {
        LogUtils.i(TAG_TRACK, "inject AdjustHelper")
        // Runs on construction, before init, so the controller holds this helper even when init
        // later returns early on a blank key.
        AdjustController.injectAdjustHelper(this)
    }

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

        // Events are logged and dropped whenever Adjust reports that it is disabled.
        if (!Adjust.isEnabled()) {
            LogUtils.e(TAG_TRACK, "Adjust not init or init failed")
            return
        }

        LogUtils.i(TAG_TRACK, "Adjust track event eventName:$eventName, params:$params")
        val adjustEvent = AdjustEvent(eventName)
        try {
            if (params != null) {
                // Revenue is set only when both keys are present and the amount is non-null. The
                // amount goes through toString, so 4.99 and "4.99" both give 4.99, while a
                // non-numeric value throws and is caught below.
                if (params.containsKey(TrackCustomParamsKey.AMOUNT) && params.containsKey(TrackCustomParamsKey.CURRENCY_CODE)) {
                    params[TrackCustomParamsKey.AMOUNT]?.let { amount ->
                        adjustEvent.setRevenue(amount.toString().toDouble(), params[TrackCustomParamsKey.CURRENCY_CODE].toString())
                    }
                }
                // If the revenue step throws, this step is skipped, yet the event is still sent
                // without revenue or order id.
                if (params.containsKey(TrackCustomParamsKey.ORDER_ID)) {
                    params[TrackCustomParamsKey.ORDER_ID]?.let { orderId ->
                        adjustEvent.orderId = orderId.toString()
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG_TRACK, "Adjust track event failed, error message:${e.message}")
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
        // A blank key returns without calling trackInitListener, so the caller gets neither
        // success nor failure.
        if (platformConfig.appkey.isNullOrBlank()) {
            LogUtils.e(TAG_TRACK, "Failed to initialize Adjust because the appKey is empty")
            return
        }

        //初始化
        val environment = if (LogUtils.isEnabledDebug()) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        // Debug logging selects both the sandbox environment and verbose SDK logs; otherwise
        // production is used and logs are suppressed.
        val config = AdjustConfig(context, platformConfig.appkey, environment)
        config.setLogLevel(if (LogUtils.isEnabledDebug()) LogLevel.VERBOSE else LogLevel.SUPRESS)
        config.setOnEventTrackingSucceededListener { adjustEventSuccess ->
            trackListener?.onTrackSuccess(TrackMediation.ADJUST, adjustEventSuccess.eventToken)
        }
        config.setOnEventTrackingFailedListener { adjustEventFailure ->
            trackListener?.onTrackFailed(TrackMediation.ADJUST, adjustEventFailure.eventToken ?: "", adjustEventFailure.message ?: "")
        }
        Adjust.onCreate(config)
        // Success is reported right after onCreate, without waiting on any SDK callback.
        trackInitListener?.onTrackInitSuccess(TrackMediation.ADJUST)
    }



}
