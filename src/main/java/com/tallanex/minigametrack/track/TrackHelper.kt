/*
 * Sends analytics events and user properties to the enabled tracking SDKs, and holds them back
 * until every SDK that was started has finished initializing. Construction reads an event-name
 * mapping from the track_event.json asset. initTrackModule then marks each enabled SDK as pending
 * in trackInitStatus and starts it. Each SDK reports completion through innerTrackInitListener,
 * which marks it done and flushes the cache once no SDK is still pending. Delivery results come
 * back through innerTrackListener and are passed on to the optional trackListener.
 */
package com.tallanex.minigametrack.track

import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallanex.common.utils.AssetsUtils
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigametrack.config.TrackEventConfig
import com.tallanex.minigametrack.config.TrackPlatformConfig
import com.tallanex.minigametrack.constant.TrackCustomParamsKey
import com.tallanex.minigametrack.controller.AdjustController
import com.tallanex.minigametrack.controller.AppsFlyerController
import com.tallanex.minigametrack.controller.EmoTrackController
import com.tallanex.minigametrack.controller.GoogleAnalyticsController
import com.tallanex.minigametrack.controller.SingularController
import com.tallanex.minigametrack.controller.TenjinController
import com.tallanex.minigametrack.listener.TrackInitListener
import com.tallanex.minigametrack.listener.TrackListener

private const val TAG = "MiniGameTrack"

/**
 * The activity and gson are used only during construction. If trackPlatformConfig is still null
 * when initTrackModule runs, every allow flag is false and no SDK is registered or started.
 */
class TrackHelper(activity: Activity, gson: Gson, var trackPlatformConfig: TrackPlatformConfig? = null, var trackListener: TrackListener? = null) {

    /**
     * Every controller's init call shares this listener. The key it writes is the enum's label, so
     * ADJUST gives "Adjust", which matches the keys registered in initTrackModule.
     */
    private val innerTrackInitListener = object : TrackInitListener {

        override fun onTrackInitSuccess(trackMediation: TrackMediation) {
            trackInitStatus[trackMediation.toString()] = true
            LogUtils.i(TAG, "onTrackInitSuccess trackMediation:$trackMediation, trackInitStatus:$trackInitStatus")
            // This runs after every SDK completion, but trackCacheEvent does nothing until the
            // last pending SDK has reported.
            trackCacheEvent()
        }
    }

    /**
     * Each result is logged before it is relayed. trackListener is read at call time, so it may be
     * assigned after construction.
     */
    private val innerTrackListener = object : TrackListener {
        override fun onTrackFailed(trackMediation: TrackMediation, eventName: String, errorMessage: String) {
            LogUtils.e(TAG, "onTrackFailed trackMediation:$trackMediation, eventName:$eventName, errorMessage:$errorMessage")
            trackListener?.onTrackFailed(trackMediation, eventName, errorMessage)
        }

        override fun onTrackSuccess(trackMediation: TrackMediation, eventName: String) {
            LogUtils.i(TAG, "onTrackSuccess trackMediation:$trackMediation, eventName:$eventName")
            trackListener?.onTrackSuccess(trackMediation, eventName)
        }
    }

    // 埋点SDK的初始化状态 false:未初始化完成 true:已初始化完成
    private val trackInitStatus = ArrayMap<String, Boolean>()
    // 缓存未初始化时上报的数据
    private val cacheTrackEvent = ArrayMap<String, Map<String, *>?>()
    // 事件名转换
    private val trackEventConfigMap = ArrayMap<String, String>()

    init {
        // A null or empty parse result leaves trackEventConfigMap empty, so every event name is
        // then sent unchanged.
        val list = gson.fromJson<ArrayList<TrackEventConfig>>(AssetsUtils.readJsonFile(activity, "track_event.json"), object : TypeToken<ArrayList<TrackEventConfig>>() {}.type)
        list?.takeIf { it.isNotEmpty() }?.let {
            // Entries without event_name are skipped. The key is event_code, or event_name itself
            // when the code is empty. So {event_code: "lv", event_name: "level_up"} maps "lv" to
            // "level_up", and a later entry with the same key replaces an earlier one.
            it.forEach { config ->
                config.event_name?.let { name ->
                    trackEventConfigMap[config.event_code.takeUnless { code -> TextUtils.isEmpty(code) } ?: name] = name
                }
            }
        }
        LogUtils.i(TAG, "trackEventConfigMap:$trackEventConfigMap")
    }

    private fun trackCacheEvent() {
        // The flush runs only when no registered SDK is still pending. This also holds when the
        // status map is empty.
        if (!trackInitStatus.containsValue(false)) {
            val iterator = cacheTrackEvent.iterator()
            // Entries come out in the map's own order, which need not match the order in which the
            // calls were made.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                val value = entry.value
                if (TrackCustomParamsKey.USER_PROPERTY == key) {
                    LogUtils.i(TAG, "Track set user property from cache")
                    // The cached user property is re-sent through setUserProperty, which now
                    // passes it straight to Google Analytics because no SDK is pending.
                    setUserProperty(value!!)
                } else {
                    LogUtils.i(TAG, "Track event from cache")
                    // Calling trackEvent again now delivers the event directly because all flags
                    // are true, so nothing is added back to the cache during this loop.
                    trackEvent(key, value)
                }
                // Removing through the iterator drops each entry while iterating, so each cached
                // item is sent once.
                iterator.remove()
            }
        }
    }

    fun initTrackModule(activity: Activity) {
        // Flag setup and SDK starts run on the UI thread. Events tracked before this block runs
        // find no pending flag and are sent immediately.
        activity.runOnUiThread {
            // 印度
            val indiaVersion = EmoTrackController.isEnable() && trackPlatformConfig?.emoTrackConfig?.enable ?: false
            // 韩服
            val koreaPublicationEnable = trackPlatformConfig?.koreaPublicationEnable
            // Adjust
            val adjustAllow = AdjustController.isEnable() && trackPlatformConfig?.adjust?.enable ?: false
            // AppsFlyer
            val appsFlyerAllow = AppsFlyerController.isEnable() && trackPlatformConfig?.appsflyer?.enable ?: false
            // Singular
            val singularAllow = SingularController.isEnable() && trackPlatformConfig?.singular?.enable ?: false
            // Google_Analytics
            val googleAnalyticsAllow = GoogleAnalyticsController.isEnable() && trackPlatformConfig?.google_analytics?.enable ?: false
            // Tenjin
            val tenjinAllow = TenjinController.isEnable() && trackPlatformConfig?.tenjin?.enable ?: false
            // 印度
            if (indiaVersion) {
                // In the Emo path only EMO_ADJUST is registered and started, and none of the other
                // SDKs is started.
                trackInitStatus[TrackMediation.EMO_ADJUST.toString()] = false
                EmoTrackController.initEmoTrack(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.emoTrackConfig!!)
            } else {
                // All pending flags are written before any init call, so an SDK that completes
                // quickly cannot flush the cache while others are not yet registered. When
                // koreaPublicationEnable is true, only Google Analytics is registered and started.
                if (koreaPublicationEnable != true) {
                    if (adjustAllow) {
                        trackInitStatus[TrackMediation.ADJUST.toString()] = false
                    }
                    if (appsFlyerAllow) {
                        trackInitStatus[TrackMediation.APPSFLYER.toString()] = false
                    }
                    if (singularAllow) {
                        trackInitStatus[TrackMediation.SINGULAR.toString()] = false
                    }
                    if (tenjinAllow) {
                        trackInitStatus[TrackMediation.TENJIN.toString()] = false
                    }
                }
                // Google Analytics is registered whatever the Korea setting is.
                if (googleAnalyticsAllow) {
                    trackInitStatus[TrackMediation.GOOGLE_ANALYTICS.toString()] = false
                }
                // 韩服
                // 韩服版本不走以下的初始化流程
                if (koreaPublicationEnable != true) {
                    if (adjustAllow) {
                        // The !! here and in the calls below holds because each allow flag is true
                        // only when that config was present and its enable flag read true.
                        AdjustController.initAdjust(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.adjust!!)
                    }
                    if (appsFlyerAllow) {
                        AppsFlyerController.initAppsFlyer(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.appsflyer!!)
                    }
                    if (singularAllow) {
                        SingularController.initSingular(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.singular!!)
                    }
                    if (tenjinAllow) {
                        TenjinController.initTenjin(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.tenjin!!)
                    }
                }
                if (googleAnalyticsAllow) {
                    GoogleAnalyticsController.initGoogleAnalytics(activity, innerTrackInitListener, innerTrackListener, trackPlatformConfig?.google_analytics!!)
                }
            }
        }
    }

    /**
     * Only Adjust and Singular receive these lifecycle calls; the other SDKs get none from here.
     */
    fun onPause(activityClassName: String?) {
        AdjustController.onPause(activityClassName)
        SingularController.onPause(activityClassName)
    }

    fun onResume(activityClassName: String?) {
        AdjustController.onResume(activityClassName)
        SingularController.onResume(activityClassName)
    }

    /**
     * While any SDK is pending, params are cached under one fixed key, so a later call replaces an
     * earlier one. Once all SDKs are ready, the params go only to Google Analytics.
     */
    fun setUserProperty(params: Map<String, *>) {
        LogUtils.i(TAG, "start setUserProperty trackInitStatus:$trackInitStatus")
        if (trackInitStatus.containsValue(false)) {
            cacheTrackEvent[TrackCustomParamsKey.USER_PROPERTY] = params
            LogUtils.e(TAG, "should init Track sdk first")
        } else {
            GoogleAnalyticsController.setUserProperty(params)
            LogUtils.i(TAG, "setUserProperty params:$params")
        }
    }

    /**
     * While any SDK is pending, params are cached by event name. Calling trackEvent("login", a)
     * and then trackEvent("login", b) keeps only b, which is sent once when the last SDK reports.
     */
    fun trackEvent(eventName: String, params: Map<String, *>?) {
        LogUtils.i(TAG, "start trackEvent trackInitStatus:$trackInitStatus")
        if (trackInitStatus.containsValue(false)) {
            cacheTrackEvent[eventName] = params
            LogUtils.e(TAG, "should init Track sdk first")
        } else {
            // Routed as at init: to Emo only when its controller and its config flag are both on.
            if (EmoTrackController.isEnable() && trackPlatformConfig?.emoTrackConfig?.enable ?: false) {
                EmoTrackController.trackEvent(eventName, params)
            } else {
                LogUtils.i(TAG, "trackEvent eventName:$eventName, params:$params")
                // Adjust receives the event under its original name, before the config mapping is
                // applied.
                AdjustController.trackEvent(eventName, params)
                // With the example mapping, "lv" becomes "level_up". Names that are absent from
                // the map, or any name when the map is empty, pass through as given.
                val finalEventName = if (trackEventConfigMap.isNullOrEmpty()) eventName else trackEventConfigMap[eventName] ?: eventName
                LogUtils.i(TAG, "trackEvent finalEventName:$finalEventName")
                GoogleAnalyticsController.trackEvent(finalEventName, params)
                AppsFlyerController.trackEvent(finalEventName, params)
                SingularController.trackEvent(finalEventName, params)
            }
        }
    }
}
