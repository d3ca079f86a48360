/*
 * A singleton facade that forwards host-game calls to the ad, tracking, payment, login, share and
 * mall modules, and wires their results back to both the host's listeners and the ad module's JS
 * callbacks. `init` must run first. It stores the activity, registers an application-wide
 * lifecycle callback, starts every module with bridge objects, chooses a stored or bundled JSON
 * config, then fetches a remote config asynchronously. When the fetch ends, `initAllModule` copies
 * `sdkConfig` into per-module config objects and pushes them. It then signals
 * `onConfigDownloadDone` and, unless `onlyDownloadConfig` was set, initializes each module.
 * Listener setters either buffer the listener until `init` or hand it straight to a module,
 * depending on `miniGameSdkInit`.
 */
package com.tallanex.minicloudsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.activity.result.IntentSenderRequest
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tallanex.common.api.OkHttpHelper
import com.tallanex.common.api.RequestCallback
import com.tallanex.common.resultapi.MiniGameResultCallback
import com.tallanex.common.utils.AssetsUtils
import com.tallanex.common.utils.DateUtils
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.common.utils.LogUtils
import com.tallanex.common.utils.SpUtils
import com.tallanex.common.utils.StringUtils
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.config.AdPlatformConfig
import com.tallanex.minicloudadvertise.config.BaseAdConfig
import com.tallanex.minicloudadvertise.config.india.EmoAdvertiseConfig
import com.tallanex.minicloudadvertise.config.korea.PublicationKorea
import com.tallanex.minicloudadvertise.connector.MiniGameAdInteractiveInterface
import com.tallanex.minicloudadvertise.constant.JSCallbackType
import com.tallanex.minicloudadvertise.controller.EmoController
import com.tallanex.minicloudadvertise.controller.KoreaPublicationController
import com.tallanex.minicloudadvertise.listener.AdStatusListener
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener
import com.tallanex.minicloudadvertise.rebate.RebateMediation
import com.tallanex.minicloudsdk.config.SdkConfig
import com.tallanex.minicloudsdk.constans.CustomConstant.TAG_MINI_GAME
import com.tallanex.minicloudsdk.controller.BuglyController
import com.tallanex.minicloudsdk.listener.MiniGameSdkInitCallback
import com.tallanex.minicloudsdk.utils.ConvertUtils
import com.tallanex.minigamelogin.MiniGameLoginSdk
import com.tallanex.minigamelogin.config.LoginPlatformConfig
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener
import com.tallanex.minigamelogin.login.LoginMediation
import com.tallanex.minigamemall.MiniGameMallSdk
import com.tallanex.minigamemall.config.MallPlatformConfig
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener
import com.tallanex.minigamemall.mall.MallMediation
import com.tallanex.minigamepay.MiniGamePaySdk
import com.tallanex.minigamepay.config.PayPlatformConfig
import com.tallanex.minigamepay.connector.MiniGamePayInteractiveInterface
import com.tallanex.minigamepay.listener.MiniGameConsumeOrderListener
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods
import com.tallanex.minigamepay.pay.UnConsumeOrder
import com.tallanex.minigameshare.MiniGameShareSdk
import com.tallanex.minigameshare.config.SharePlatformConfig
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo
import com.tallanex.minigameshare.share.ShareMediation
import com.tallanex.minigametrack.MiniGameTrackSdk
import com.tallanex.minigametrack.config.TrackPlatformConfig
import com.tallanex.minigametrack.config.india.EmoTrackConfig
import com.tallanex.minigametrack.constant.TrackCustomParamsKey

import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.Request
import okhttp3.ResponseBody

/**
 * The object keeps the activity given to `init` in a static field, so this lint warning is
 * silenced; that reference stays until a later `init` call replaces it.
 */
@SuppressLint("StaticFieldLeak")
object MiniGameSdk {

    /**
     * Set only by `init`. `jsShareBase64`, `openWebView` and `uploadGaIdToFlat` silently do
     * nothing while it is still null.
     */
    private var targetActivity: Activity? = null
    /**
     * Becomes true inside `init` right after the module `init` calls, before any config is read.
     * From then on, the ad-status, rebate, login and review setters forward to the modules instead
     * of buffering here.
     */
    private var miniGameSdkInit = false
    /**
     * Receives `onConfigDownloadDone` and the per-module init-success notifications relayed by the
     * private init listeners below; a null value just drops them.
     */
    private var miniGameSdkInitCallback: MiniGameSdkInitCallback? = null
    /**
     * One Gson instance is shared with the tracking and payment modules and is also used for
     * config parsing and for the JSON sent to JS callbacks.
     */
    private val gson = Gson()
    /**
     * Assigned only in `init`, from stored or bundled JSON. It stays null if neither parses, and
     * `initAllModule` then pushes default configs.
     */
    private var sdkConfig: SdkConfig? = null
    /**
     * Buffer used only before `init`: `setLoginListener` stores here while `miniGameSdkInit` is
     * false, and `init` passes the value to the login module.
     */
    private var loginListener: MiniGameLoginListener? = null
    /**
     * Buffer filled by `setReviewListener` before `init` and handed to the mall module's `init`.
     */
    private var reviewListener: MiniGameReviewListener? = null
    /**
     * Buffer filled by `setAdStatusListener` before `init`; `init` passes it to the ad module.
     * Later setter calls bypass this field.
     */
    private var adStatusListener: AdStatusListener? = null
    private var rebateListener: MiniGameRebateListener? = null
    /**
     * Read by `innerConsumeOrderListener` on each result, so setting it before or after `init`
     * both take effect.
     */
    private var consumeOrderListener: MiniGameConsumeOrderListener? = null
    /**
     * Read by `innerPayListener` on every payment event, so it can be replaced at any time.
     */
    private var payListener: MiniGamePayListener? = null
    /**
     * Read by `innerShareListener` on every share result, so it can be replaced at any time.
     */
    private var shareListener: MiniGameShareListener? = null

    /**
     * These `can...BeShow` checks ask the ad module's `canAdBeShow`, a separate query from the
     * `isAdReady` used by the `is...Ready` methods further down.
     */
    @JvmStatic
    fun canBannerAdBeShow(): Boolean {
        return MiniGameAdvertiseSdk.canAdBeShow(MiniGameAdType.AD_TYPE_BANNER)
    }

    @JvmStatic
    fun canFloatAdBeShow(): Boolean {
        return MiniGameAdvertiseSdk.canAdBeShow(MiniGameAdType.AD_TYPE_FLOAT_AD)
    }

    @JvmStatic
    fun canInterstitialAdBeShow(): Boolean {
        return MiniGameAdvertiseSdk.canAdBeShow(MiniGameAdType.AD_TYPE_INTERSTITIAL)
    }

    @JvmStatic
    fun canKoreaCrossAdBeShow(): Boolean {
        return MiniGameAdvertiseSdk.canAdBeShow(MiniGameAdType.AD_TYPE_KOREA_CROSS)
    }

    @JvmStatic
    fun canRewardedVideoAdBeShow(): Boolean {
        return MiniGameAdvertiseSdk.canAdBeShow(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
    }

    @JvmStatic
    fun checkGoogleUpdate(activity: Activity) {
        MiniGameMallSdk.checkGoogleUpdate(activity)
    }

    /**
     * The outcome is not returned here. It arrives later through `innerConsumeOrderListener`,
     * which notifies both the host listener and the JS side.
     */
    @JvmStatic
    fun consumeOrder(cpOrderId: String, payType: String) {
        MiniGamePaySdk.consumeOrder(cpOrderId, payType)
    }

    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        MiniGamePaySdk.createLoadingDialog(activity)
    }

    @JvmStatic
    fun createUpdateAlertDialog(activity: Activity) {
        MiniGameMallSdk.createUpdateAlertDialog(activity)
    }

    /**
     * Login results reach whatever listener the login module holds, either the one buffered before
     * `init` or one set later through `setLoginListener`.
     */
    @JvmStatic
    fun facebookLogin() {
        MiniGameLoginSdk.tripartiteLogin(LoginMediation.FACEBOOK_LOGIN)
    }

    @JvmStatic
    fun facebookLogout() {
        MiniGameLoginSdk.tripartiteLogout(LoginMediation.FACEBOOK_LOGIN)
    }

    @JvmStatic
    fun finishAllActivity() {
        MiniGameMallSdk.finishAllActivity()
    }

    @JvmStatic
    fun getAvailableGoods(): List<AvailableGoods> {
        return MiniGamePaySdk.getAvailableGoods()
    }

    /**
     * The rebate and balance calls below all pass the same rebate mediation constant, so this
     * facade only reaches that one rebate backend.
     */
    @JvmStatic
    fun getAvailableWithdrawBalance(): Double {
        return MiniGameAdvertiseSdk.getAvailableWithdrawBalance(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    fun getCurrentInterstitialAdRebate(): Double {
        return MiniGameAdvertiseSdk.getCurrentInterstitialAdRebate(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    fun getCurrentLanguage(): String {
        // The language comes from the device locale via `getLocale`, e.g. "en"; the ISO-3 variant
        // below would give "eng" for the same locale.
        return getLocale().language
    }

    @JvmStatic
    fun getCurrentLanguageIso3Code(): String {
        return getLocale().isO3Language
    }

    @JvmStatic
    fun getCurrentRewardedVideoRebate(): Double {
        return MiniGameAdvertiseSdk.getCurrentRewardedVideoRebate(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    @JvmOverloads
    fun getCurrentTimeByFormat(formatStr: String? = null): String {
        val currentTime = Calendar.getInstance().time
        return if (formatStr.isNullOrBlank()) {
            DateUtils.DATE_FORMATTER_FULL_PATTERN.format(currentTime)
        } else {
            try {
                // The custom pattern is built with the default locale, e.g. "HH:mm" might produce
                // "14:05".
                SimpleDateFormat(formatStr).format(currentTime)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                DateUtils.DATE_FORMATTER_FULL_PATTERN.format(currentTime)
            }
        }
    }

    @JvmStatic
    fun getCurrentTimeMillis(): Long {
        return Calendar.getInstance().timeInMillis
    }

    @JvmStatic
    fun getGoodByGoodsId(goodsId: String): AvailableGoods? {
        return MiniGamePaySdk.getGoodByGoodsId(goodsId)
    }

    /**
     * Reads the system `Resources` configuration, so it reflects the device locale list rather
     * than any app-level override. It uses the first entry, or `Locale.getDefault()` when the list
     * is empty or its first slot is null.
     */
    private fun getLocale(): Locale {
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return if (locales.isEmpty || locales.get(0) == null) {
            Locale.getDefault()
        } else {
            locales[0]!!
        }
    }

    @JvmStatic
    fun getSdkConfig(): SdkConfig? {
        return sdkConfig
    }

    @JvmStatic
    fun getUserBalance(): Double {
        return MiniGameAdvertiseSdk.getUserBalance(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    fun googleLogin() {
        MiniGameLoginSdk.tripartiteLogin(LoginMediation.GOOGLE_LOGIN)
    }

    @JvmStatic
    fun googleLogout() {
        MiniGameLoginSdk.tripartiteLogout(LoginMediation.GOOGLE_LOGIN)
    }

    @JvmStatic
    fun hideBanner() {
        MiniGameAdvertiseSdk.hideBanner()
    }

    @JvmStatic
    fun hideCrossPromotionAd() {
        MiniGameAdvertiseSdk.hideCrossPromotionAd()
    }

    @JvmStatic
    fun hideFloatAd() {
        MiniGameAdvertiseSdk.hideFloatAd()
    }

    @JvmStatic
    fun hideWithDrawEntrance() {
        MiniGameAdvertiseSdk.hideWithDrawEntrance(RebateMediation.EMO_REBATE)
    }

    /**
     * Order matters here. Activity, logging, HTTP and preferences come first, then helper classes,
     * then each module with whatever listeners were buffered so far. Only then is the config
     * chosen and the network fetch started; module configuration and module init happen later in
     * `initAllModule`.
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        activity: Activity,
        logOpen: Boolean,
        miniGameSdkInitCallback: MiniGameSdkInitCallback? = null,
        onlyDownloadConfig: Boolean = false
    ) {
        targetActivity = activity
        this.miniGameSdkInitCallback = miniGameSdkInitCallback
        // 此位置设置的是小游戏云服SDK的Log开关
        LogUtils.setLogEnable(logOpen)
        // The HTTP helper must be ready before `getConfigFromNet`, and preferences before
        // `setUserId` and the modules that may read them.
        OkHttpHelper.init()
        SpUtils.init(activity)
        // Registered on the `Application`, so resume, pause and destroy events of every activity
        // in the app reach the modules. Each further `init` call adds one more registration.
        activity.application.registerActivityLifecycleCallbacks(miniGameLifecycleCallback)
        // The string-array resource lists class names. Each is instantiated reflectively, and a
        // class missing from the build is only logged, so `init` continues.
        activity.resources.getStringArray(R.array.tripartite_sdk_helper).forEach { tripartiteSdkHelperStr ->
            injectTripartiteSdk(tripartiteSdkHelperStr)
        }
        // The ad module receives the buffered listeners (possibly null) and a bridge through which
        // the web/JS side asks for payments, goods, consumption, sharing and tracking.
        MiniGameAdvertiseSdk.init(
            activity,
            advertiseInitListener,
            adStatusListener,
            rebateListener,
            object : MiniGameAdInteractiveInterface {
                // The value arriving as `sign` is forwarded in the `payType` position of
                // `consumeOrder`.
                override fun consume(cpOrderId: String, sign: String) {
                    consumeOrder(cpOrderId, sign)
                }

                // An empty goods list triggers no JS callback at all, so the JS side only hears
                // back when at least one product exists.
                override fun getAvailableGoods() {
                    val availableGoods = MiniGameSdk.getAvailableGoods()
                    if (availableGoods.isNotEmpty()) {
                        MiniGameAdvertiseSdk.invokeJsSuccessCallback(
                            JSCallbackType.PAY_AVAILABLE_GOODS,
                            MiniGameSdk.gson.toJson(availableGoods)
                        )
                    }
                }

                // The JS `cpOrderId` is written into the goods' `orderNum` before payment starts,
                // so later pay callbacks carry that id. An unknown `goodsId` produces an immediate
                // JS failure with a fixed message.
                override fun pay(goodsId: String, cpOrderId: String) {
                    val availableGoods = MiniGameSdk.getGoodByGoodsId(goodsId)
                    if (availableGoods != null) {
                        availableGoods.orderNum = cpOrderId
                        MiniGameSdk.initiatePayment(availableGoods)
                    } else {
                        MiniGameAdvertiseSdk.invokeJsFailedCallback(
                            JSCallbackType.PAY_PAYMENT,
                            cpOrderId, "Product does not exist"
                        )
                    }
                }

                override fun queryUnConsumeOrder() {
                    MiniGameSdk.queryUnConsumeOrder()
                }

                @Throws(IOException::class)
                override fun share(picBase64Str: String, gifBase64Str: String?, videoBase64Str: String?) {
                    MiniGameSdk.jsShareBase64(picBase64Str, gifBase64Str, videoBase64Str)
                }

                override fun trackEvent(eventName: String, params: Map<String, String>) {
                    MiniGameSdk.trackEvent(eventName, params)
                }
            })
        MiniGameTrackSdk.init(
            activity,
            gson
        )
        // The pay module reports through the two inner listeners, which relay to the host
        // listeners and JS. Its tracking bridge routes into this object's `trackEvent`.
        MiniGamePaySdk.init(
            activity,
            gson,
            innerPayListener,
            innerConsumeOrderListener,
            object : MiniGamePayInteractiveInterface {
                override fun trackEvent(eventName: String, parameters: Map<String, Any>) {
                    MiniGameSdk.trackEvent(eventName, parameters)
                }
            })
        // Login, share and mall modules get their buffered listeners now. Listeners set after this
        // point go to these modules through the setters instead.
        MiniGameLoginSdk.init(loginInitListener, loginListener)
        MiniGameShareSdk.init(shareInitListener, innerShareListener)
        MiniGameMallSdk.init(activity, mallInitListener, reviewListener)
        // Set before the config is loaded, so setters called from here on forward directly even
        // though the modules are not yet configured or initialized.
        miniGameSdkInit = true

        // assets中的config是默认的配置
        val sdkConfigStrFromAssets = AssetsUtils.readJsonFile(activity, "mini_game_config.json")
        // 本地存储的是上次从服务端下载的配置
        val sdkConfigStrFromStorage = InnerFileUtils.readFileFromInnerSpace(activity) ?: ""
        // The stored copy, written by a previous download, wins unless it is empty, blank or the
        // literal "null" text that Gson writes for a null object. In those cases the bundled
        // assets file is used.
        var sdkConfigStr = sdkConfigStrFromStorage
        if (sdkConfigStrFromStorage.isEmpty() ||
            sdkConfigStrFromStorage.isBlank() ||
            "null" == sdkConfigStrFromStorage
        ) {
            sdkConfigStr = sdkConfigStrFromAssets
        }
        // 要请求的下载路径的包名
        var downloadPackageName: String? = activity.packageName
        var needJumpConvert = false
        // The four publication blocks are checked in a fixed order, and each non-empty
        // `original_application_id` overwrites the previous one. For example, if both korea and
        // flat set an id, the flat id is used for the download path.
        try {
            // 用原始的字符串转换类，发行渠道配置了original_application_id时用它作为下载路径的包名
            val sdkConfigFromAssets = gson.fromJson(sdkConfigStrFromAssets, SdkConfig::class.java)
            if (sdkConfigFromAssets != null) {
                val emoConfig = sdkConfigFromAssets.publication_emo
                if (!TextUtils.isEmpty(emoConfig?.original_application_id)) {
                    downloadPackageName = emoConfig?.original_application_id
                    LogUtils.i(TAG_MINI_GAME, "-----emo downloadPackageName:${downloadPackageName}")
                }
                val koreaConfig = sdkConfigFromAssets.publication_korea
                if (!TextUtils.isEmpty(koreaConfig?.original_application_id)) {
                    downloadPackageName = koreaConfig?.original_application_id
                    LogUtils.i(TAG_MINI_GAME, "-----korea downloadPackageName:${downloadPackageName}")
                }
                val adFlyConfig = sdkConfigFromAssets.publication_adfly
                if (!TextUtils.isEmpty(adFlyConfig?.original_application_id)) {
                    downloadPackageName = adFlyConfig?.original_application_id
                    LogUtils.i(TAG_MINI_GAME, "-----adfly downloadPackageName:${downloadPackageName}")
                }
                val flatConfig = sdkConfigFromAssets.publication_flat
                if (!TextUtils.isEmpty(flatConfig?.original_application_id)) {
                    downloadPackageName = flatConfig?.original_application_id
                    LogUtils.i(TAG_MINI_GAME, "-----flat downloadPackageName:${downloadPackageName}")
                }
            }
        } catch (e: JsonSyntaxException) {
            // A syntax error in the bundled JSON skips parsing the stored text and sends control
            // to the fallback block, which parses the assets text again inside its own try.
            needJumpConvert = true
            e.printStackTrace()
        }

        // Parses the string chosen above, i.e. the stored copy or, when that was unusable, the
        // assets copy.
        if (!needJumpConvert) {
            try {
                // 解析本地存储的配置，本地存储无效时解析assets中的配置
                sdkConfig = gson.fromJson(sdkConfigStr, SdkConfig::class.java)
            } catch (e: JsonSyntaxException) {
                needJumpConvert = true
                e.printStackTrace()
            }
        }
        // Reached when either parse threw. If this one throws too, `sdkConfig` keeps the value it
        // had before this `init` call.
        if (needJumpConvert) {
            try {
                // 假如是持久化存储的struct文件出错，转回用原始的assets数据转换类，这里用try..catch防止因为assets数据本身不是SdkConfig对象结构
                sdkConfig = gson.fromJson(sdkConfigStrFromAssets, SdkConfig::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        // 这个方法会执行调用初始化方法
        getConfigFromNet(
            activity,
            downloadPackageName,
            sdkConfigStrFromStorage,
            onlyDownloadConfig
        )
    }

    @JvmStatic
    fun initAdModule(activity: Activity) {
        MiniGameAdvertiseSdk.initAdvertiseModule(activity)
    }

    /**
     * The request is asynchronous. Both the failure callback and the end of the response callback
     * call `initAllModule`, so modules are configured whether or not the download succeeds.
     */
    private fun getConfigFromNet(
        activity: Activity,
        downloadPackageName: String?,
        sdkConfigFromStorageBeforeDownload: String,
        onlyDownloadConfig: Boolean
    ) {
        LogUtils.i(
            TAG_MINI_GAME,
            "download package name:$downloadPackageName"
        )
        // The download package name is inserted as the only path segment of the config URL.
        val configUrl = String.format("https://config.sample-sdk.example/api/android/%s/config.json", downloadPackageName)
        val request = Request.Builder()
            .url(configUrl)
            .build()
        OkHttpHelper.sendRequest(request, object : RequestCallback {
            override fun onFailure(errorMessage: String?) {
                LogUtils.e(
                    TAG_MINI_GAME,
                    "downloadSdkConfig onFailure errorMessage:$errorMessage"
                )
                initAllModule(activity, onlyDownloadConfig)
            }

            override fun onResponse(success: Boolean, responseBody: ResponseBody?) {
                LogUtils.i(
                    TAG_MINI_GAME,
                    "downloadSdkConfig onResponse success:$success"
                )
                // A non-success response or a missing body skips parsing entirely, leaving the
                // local config in place before `initAllModule` runs.
                if (success && responseBody != null) {
                    try {
                        val sdkConfigStr = StringUtils.replaceStringBlank(responseBody.string())
                        if (!TextUtils.isEmpty(sdkConfigStr)) {
                            try {
                                // The downloaded JSON is parsed and passed to `ConvertUtils`. A
                                // syntax error is swallowed, and the code still goes on to the
                                // comparison and save step.
                                ConvertUtils.convertSdkConfig(gson.fromJson(sdkConfigStr, SdkConfig::class.java))
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                            }
                            // Serializes the current `sdkConfig` and writes it only when it
                            // differs from the stored text read before the download. On a first
                            // launch the stored text is "", so it is always written; the next
                            // `init` then prefers this saved copy.
                            val toComparedString = gson.toJson(sdkConfig)
                            if (toComparedString != sdkConfigFromStorageBeforeDownload) {
                                InnerFileUtils.saveFileToInnerSpace(activity, content = toComparedString)
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                initAllModule(activity, onlyDownloadConfig)
            }
        })
    }

    /**
     * Each module gets a freshly built default config object. Values are copied in only for the
     * sections present in `sdkConfig`, so a null config or a missing section leaves that module on
     * defaults.
     */
    private fun initAllModule(activity: Activity, onlyDownloadConfig: Boolean) {
        val minigameBaseConfig = BaseAdConfig()
        val minigameAdConfig = AdPlatformConfig()
        val minigameTrackConfig = TrackPlatformConfig()
        val minigamePayConfig = PayPlatformConfig()
        val minigameLoginConfig = LoginPlatformConfig()
        val minigameShareConfig = SharePlatformConfig()
        val minigameMallConfig = MallPlatformConfig()
        sdkConfig?.let {
            it.basic?.let {
                minigameBaseConfig.probability_show_interstitial = it.probability_show_interstitial
                minigameBaseConfig.probability_show_rewarded_video = it.probability_show_rewarded_video
                minigameBaseConfig.probability_show_banner = it.probability_show_banner
                minigameBaseConfig.probability_show_float_ad = it.probability_show_float_ad
                minigameBaseConfig.interstitial_change_to_float_ad_percentage =
                    it.interstitial_change_to_float_ad_percentage
                minigameBaseConfig.interstitial_intervals = it.interstitial_intervals
                minigameBaseConfig.interstitial_show_to_new_user = it.interstitial_show_to_new_user
                minigameBaseConfig.float_ad_check_support_country = it.float_ad_check_support_country
                // A missing pay server path becomes an empty string rather than null.
                minigamePayConfig.payServerPath = it.pay_server_path ?: ""
            }
            it.platform?.let {
                minigameAdConfig.m150ad = it.m150ad
                minigameAdConfig.max = it.max
                minigameAdConfig.ironsource = it.ironsource
                minigameAdConfig.adfly = it.adfly
                minigameAdConfig.okspin = it.okspin
                minigameAdConfig.flat = it.flat
                minigameAdConfig.roulax = it.roulax
                minigameAdConfig.crosspromotion = it.crosspromotion
                minigameTrackConfig.adjust = it.adjust
                minigameTrackConfig.appsflyer = it.appsflyer
                minigameTrackConfig.singular = it.singular
                minigameTrackConfig.google_analytics = it.google_analytics
                minigameTrackConfig.tenjin = it.tenjin
                minigamePayConfig.google_pay = it.google_pay
                minigamePayConfig.ivn_pay = it.ivn_pay
                minigameLoginConfig.google_login = it.google_login
                minigameLoginConfig.facebook_login = it.facebook_login
                minigameShareConfig.facebook_share = it.facebook_share
                minigameMallConfig.google_update = it.google_update
                minigameMallConfig.google_review = it.google_review
            }
            // The same `enable` flag drives ad, tracking and payment for this publication. The
            // Google server client id is overridden only when the controller is enabled, the flag
            // is on and the id is non-blank.
            it.publication_emo?.let {
                minigameAdConfig.publication_emo = EmoAdvertiseConfig(it.enable, it.emo_ad, it.withdraw_entrance)
                minigameTrackConfig.emoTrackConfig = EmoTrackConfig(it.enable, it.adjust_key)
                minigamePayConfig.emoPayEnable = it.enable
                if (EmoController.isEnable() &&
                    it.enable && (!it.google_server_client_id.isNullOrEmpty()) &&
                    (!it.google_server_client_id.isNullOrBlank())
                ) {
                    // If the platform block supplied no Google login config, the safe call skips
                    // the override.
                    minigameLoginConfig.google_login?.server_client_id = it.google_server_client_id
                }
            }
            // Runs after the emo block, so when both publications qualify, the korea client id is
            // the one left on the login config.
            it.publication_korea?.let {
                minigameAdConfig.publication_korea = PublicationKorea(
                    it.enable,
                    it.original_application_id,
                    it.application_id,
                    it.admob
                )
                // Tracking treats this publication as enabled only when both the runtime
                // controller and the config flag agree; that same result gates the client-id
                // override below.
                minigameTrackConfig.koreaPublicationEnable = KoreaPublicationController.isEnable && it.enable
                if (minigameTrackConfig.koreaPublicationEnable &&
                    (!it.google_server_client_id.isNullOrEmpty()) &&
                    (!it.google_server_client_id.isNullOrBlank())
                ) {
                    minigameLoginConfig.google_login?.server_client_id = it.google_server_client_id
                }
            }
        }
        // All six modules receive their config before `onConfigDownloadDone` fires, so a host
        // reacting to that callback sees configured modules.
        MiniGameAdvertiseSdk.setConfig(minigameBaseConfig, minigameAdConfig)
        MiniGameTrackSdk.setConfig(minigameTrackConfig)
        MiniGamePaySdk.setConfig(minigamePayConfig)
        MiniGameLoginSdk.setConfig(minigameLoginConfig)
        MiniGameShareSdk.setConfig(minigameShareConfig)
        MiniGameMallSdk.setConfig(minigameMallConfig)
        miniGameSdkInitCallback?.onConfigDownloadDone()
        // With `onlyDownloadConfig` true, nothing below runs, and the host must call the public
        // `init...Module` methods itself.
        if (!onlyDownloadConfig) {
            initAdModule(activity)
            initTrackModule(activity)
            initPayModule(activity)
            initLoginModule(activity)
            initShareModule(activity)
            initMallModule(activity)
            initCrashReportModule(activity)
        }
    }

    /**
     * The work runs on the UI thread. It registers crash reporting only when the controller is
     * enabled, the config has an enabled crash section and an app id is present, and it takes the
     * debug flag from the current log setting.
     */
    @JvmStatic
    fun initCrashReportModule(activity: Activity) {
        activity.runOnUiThread {
            if (BuglyController.isEnable()) {
                val bugly = sdkConfig?.platform?.bugly ?: return@runOnUiThread
                if (bugly.enable) {
                    val buglyAppId = bugly.appid ?: return@runOnUiThread
                    BuglyController.registerBuglyCrashReportSdk(activity.applicationContext, buglyAppId, LogUtils.isEnabledDebug())
                }
            }
        }
    }

    @JvmStatic
    fun initLoginModule(activity: Activity) {
        MiniGameLoginSdk.initLoginModule(activity)
    }

    @JvmStatic
    fun initMallModule(activity: Activity) {
        MiniGameMallSdk.initMallModule(activity)
    }

    @JvmStatic
    fun initPayModule(activity: Activity) {
        MiniGamePaySdk.initPayModule(activity)
    }

    @JvmStatic
    fun initShareModule(activity: Activity) {
        MiniGameShareSdk.initShareModule(activity)
    }

    @JvmStatic
    fun initTrackModule(activity: Activity) {
        MiniGameTrackSdk.initTrackModule(activity)
    }

    @JvmStatic
    fun initiatePayment(goods: AvailableGoods) {
        MiniGamePaySdk.initiatePayment(goods)
    }

    /**
     * Only the no-argument constructor runs, and the instance is discarded, so any setup a helper
     * needs must happen during construction. The three caught failures each log both to the SDK
     * logger and to the plain Android log.
     */
    private fun injectTripartiteSdk(tripartiteSdkHelperStr: String) {
        try {
            val tripartiteSdkHelperClass = Class.forName(tripartiteSdkHelperStr)
            LogUtils.i(TAG_MINI_GAME, "tripartiteSdkHelperClass:${tripartiteSdkHelperClass}")
            tripartiteSdkHelperClass.newInstance()
        } catch (e: ClassNotFoundException) {
            LogUtils.e(TAG_MINI_GAME, "injectTripartiteSdkHelper error:${e.message}")
            Log.e(TAG_MINI_GAME, "Tripartite sdk is not imported")
        } catch (e: IllegalAccessException) {
            LogUtils.e(TAG_MINI_GAME, "injectTripartiteSdkHelper error:${e.message}")
            Log.e(TAG_MINI_GAME, "Tripartite sdk is not imported")
        } catch (e: InstantiationException) {
            LogUtils.e(TAG_MINI_GAME, "injectTripartiteSdkHelper error:${e.message}")
            Log.e(TAG_MINI_GAME, "Tripartite sdk is not imported")
        }
    }

    @JvmStatic
    fun isBannerReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_BANNER)
    }

    @JvmStatic
    fun isCrossPromotionReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_CROSS_PROMOTION)
    }

    @JvmStatic
    fun isFacebookCurrentLogin(): Boolean {
        return MiniGameLoginSdk.isFacebookCurrentLogin()
    }

    @JvmStatic
    fun isFloatAdReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_FLOAT_AD)
    }

    @JvmStatic
    fun isGoogleCurrentLogin(): Boolean {
        return MiniGameLoginSdk.isGoogleCurrentLogin()
    }

    @JvmStatic
    fun isInterstitialReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_INTERSTITIAL)
    }

    @JvmStatic
    fun isRebateOpen(): Boolean {
        return MiniGameAdvertiseSdk.isRebateOpen(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    fun isRewardedVideoReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
    }

    /**
     * Only the picture is shared; the GIF and video strings are logged but otherwise unused.
     * Nothing happens before `init` or when the picture string is blank, and the share result
     * reaches JS through `innerShareListener`.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun jsShareBase64(
        picBase64Str: String,
        gifBase64Str: String?,
        videoBase64Str: String?
    ) {
        LogUtils.i(
            TAG_MINI_GAME,
            "jsShareBase64 picRes:$picBase64Str, gifRes:$gifBase64Str, videoRes:$videoBase64Str"
        )
        targetActivity?.let { activity ->
            if (!picBase64Str.isBlank()) {
                // Accepts only data-URI text such as "data:image/png;base64,...". Any other
                // non-blank value is logged and dropped without a JS callback.
                if (picBase64Str.startsWith("data:") && picBase64Str.contains("base64,")) {
                    val picUri = InnerFileUtils.saveBase64Image(activity, picBase64Str)
                    LogUtils.e(
                        "MiniGameAdvertise",
                        "Call share pic uri :$picUri"
                    )
                    picUri?.let {
                        try {
                            val sharePhotos = arrayListOf(
                                MiniGameSharePhoto.Builder()
                                    .setPhotoUri(it)
                                    .setUserGenerated(false).build()
                            )
                            sharePhotosViaSystem(sharePhotos)
                        } catch (e: Exception) {
                            LogUtils.e(
                                "MiniGameAdvertise",
                                "Call share failed, exception:${e.message}"
                            )
                            e.printStackTrace()
                        }
                    } ?: run {
                        LogUtils.e("MiniGameAdvertise", "Call share failed because picUri is null")
                    }
                } else {
                    LogUtils.e("MiniGameAdvertise", "Call share failed because picRes is not a base64 string")
                }
            }
        }
    }

    @JvmStatic
    fun launch(input: Intent) {
        MiniGameLoginSdk.launch(input)
    }

    /**
     * Every result is offered to the mall, login and share modules in that order; each module
     * receives the same request code and data.
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MiniGameMallSdk.onActivityResult(requestCode, resultCode, data)
        MiniGameLoginSdk.onActivityResult(requestCode, resultCode, data)
        MiniGameShareSdk.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun openWebView(openUrl: String) {
        targetActivity?.let {
            MiniGameAdvertiseSdk.openWebView(it, openUrl)
        }
    }

    @JvmStatic
    fun openWithDrawActivity() {
        MiniGameAdvertiseSdk.openWithDrawActivity(RebateMediation.EMO_REBATE)
    }

    @JvmStatic
    fun queryUnConsumeOrder() {
        MiniGamePaySdk.queryUnConsumeOrder()
    }

    @JvmStatic
    fun recreateBannerInActivity(activity: Activity) {
        MiniGameAdvertiseSdk.recreateBannerInActivity(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun registerActivityResultObserver(activity: FragmentActivity, resultCallback: MiniGameResultCallback? = null) {
        MiniGameLoginSdk.registerActivityResultObserver(activity, resultCallback)
    }

    /**
     * Does nothing before `init`, because `sdkConfig` is still null then. Unlike
     * `initCrashReportModule`, it skips the controller check and uses the caller's debug flag.
     */
    @Deprecated("It is no longer necessary to register the Crash Collection SDK by calling this method")
    @JvmStatic
    fun registerCrashCollection(context: Context, isDebug: Boolean) {
        sdkConfig?.platform?.bugly?.let {
            if (it.enable) {
                val buglyAppId = it.appid ?: return
                BuglyController.registerBuglyCrashReportSdk(context, buglyAppId, isDebug)
            }
        }
    }

    @JvmStatic
    fun reloadBanner() {
        MiniGameAdvertiseSdk.reloadBanner()
    }

    @JvmStatic
    fun reloadFloatAd() {
        MiniGameAdvertiseSdk.reloadFloatAd()
    }

    @JvmStatic
    fun reloadInterstitialAd() {
        MiniGameAdvertiseSdk.reloadInterstitialAd()
    }

    @JvmStatic
    fun reloadRewardedVideoAd() {
        MiniGameAdvertiseSdk.reloadRewardedVideoAd()
    }

    /**
     * Before `init`, the listener is buffered for the ad module's `init`; after it, the listener
     * goes straight to the module and the buffer is not updated.
     */
    @JvmStatic
    fun setAdStatusListener(adStatusListener: AdStatusListener?) {
        if (miniGameSdkInit) {
            MiniGameAdvertiseSdk.setAdStatusListener(adStatusListener)
        } else {
            this.adStatusListener = adStatusListener
        }
    }

    @JvmStatic
    fun setConsumeOrderListener(consumeOrderListener: MiniGameConsumeOrderListener?) {
        this.consumeOrderListener = consumeOrderListener
    }

    @JvmStatic
    fun setLoginListener(loginListener: MiniGameLoginListener?) {
        if (miniGameSdkInit) {
            MiniGameLoginSdk.setLoginListener(loginListener)
        } else {
            this.loginListener = loginListener
        }
    }

    @JvmStatic
    fun setMiniGameResultCallback(resultCallback: MiniGameResultCallback) {
        MiniGameLoginSdk.setMiniGameResultCallback(resultCallback)
    }

    @JvmStatic
    fun setPayListener(payListener: MiniGamePayListener?) {
        this.payListener = payListener
    }

    @JvmStatic
    fun setRebateListener(rebateListener: MiniGameRebateListener?) {
        if (miniGameSdkInit) {
            MiniGameAdvertiseSdk.setRebateListener(rebateListener)
        } else {
            this.rebateListener = rebateListener
        }
    }

    @JvmStatic
    fun setReviewListener(reviewListener: MiniGameReviewListener?) {
        if (miniGameSdkInit) {
            MiniGameMallSdk.setReviewListener(reviewListener)
        } else {
            this.reviewListener = reviewListener
        }
    }

    @JvmStatic
    fun setShareListener(shareListener: MiniGameShareListener?) {
        this.shareListener = shareListener
    }

    @JvmStatic
    fun setUserId(userId: String) {
        // Written to preferences under a fixed key, relying on `SpUtils` having been prepared by
        // `init`.
        SpUtils.put("set_user_id", userId)
    }

    @JvmStatic
    fun setUserProperty(params: Map<String, *>) {
        MiniGameTrackSdk.setUserProperty(params)
    }

    @JvmStatic
    fun shareLinkViaFacebook(shareLink: MiniGameShareLink) {
        MiniGameShareSdk.shareLink(ShareMediation.FACEBOOK, shareLink)
    }

    @JvmStatic
    fun shareLinkViaSystem(shareLink: MiniGameShareLink) {
        MiniGameShareSdk.shareLink(ShareMediation.ANDROID_SHARE_SHEET, shareLink)
    }

    @JvmStatic
    fun shareMultipleMediumViaFacebook(shareMedium: List<MiniGameShareMedium>) {
        MiniGameShareSdk.shareMultipleMedium(ShareMediation.FACEBOOK, shareMedium)
    }

    @JvmStatic
    fun shareMultipleMediumViaSystem(shareMedium: List<MiniGameShareMedium>) {
        MiniGameShareSdk.shareMultipleMedium(ShareMediation.ANDROID_SHARE_SHEET, shareMedium)
    }

    @JvmStatic
    fun sharePhotosViaFacebook(sharePhotos: List<MiniGameSharePhoto>) {
        MiniGameShareSdk.sharePhotos(ShareMediation.FACEBOOK, sharePhotos)
    }

    @JvmStatic
    fun sharePhotosViaSystem(sharePhotos: List<MiniGameSharePhoto>) {
        MiniGameShareSdk.sharePhotos(ShareMediation.ANDROID_SHARE_SHEET, sharePhotos)
    }

    @JvmStatic
    fun shareVideoViaFacebook(shareVideo: MiniGameShareVideo) {
        MiniGameShareSdk.shareVideo(ShareMediation.FACEBOOK, shareVideo)
    }

    @JvmStatic
    fun shareVideoViaSystem(shareVideo: MiniGameShareVideo) {
        MiniGameShareSdk.shareVideo(ShareMediation.ANDROID_SHARE_SHEET, shareVideo)
    }

    @JvmStatic
    @JvmOverloads
    fun showBanner(placement: String? = null) {
        MiniGameAdvertiseSdk.showBanner(placement)
    }

    @JvmStatic
    @JvmOverloads
    fun showCrossPromotionAd(x: Float = -1F, y: Float = -1F, leftOrigin: Boolean = true) {
        MiniGameAdvertiseSdk.showCrossPromotionAd(x, y, leftOrigin)
    }

    @JvmStatic
    fun showFloatAd() {
        MiniGameAdvertiseSdk.showFloatAd()
    }

    /**
     * Without `JvmOverloads`, Java sees only this four-argument form. `leftOrigin` is fixed to
     * true here, while the next overload lets callers choose it.
     */
    @JvmStatic
    fun showFloatAd(width: Int = 0, height: Int = 0, x: Float = 0F, y: Float = 0F) {
        MiniGameAdvertiseSdk.showFloatAd(width, height, x, y, true)
    }

    @JvmStatic
    fun showFloatAd(width: Int = 0, height: Int = 0, x: Float = 0F, y: Float = 0F, leftOrigin: Boolean) {
        MiniGameAdvertiseSdk.showFloatAd(width, height, x, y, leftOrigin)
    }

    @JvmStatic
    @JvmOverloads
    fun showFloatAd(okSpinAdId: String, width: Int = 0, height: Int = 0, x: Float = 0F, y: Float = 0F, leftOrigin: Boolean = true) {
        MiniGameAdvertiseSdk.showFloatAd(okSpinAdId, width, height, x, y, leftOrigin)
    }

    @JvmStatic
    @JvmOverloads
    fun showFloatAd(okSpinAdIndex: Int, width: Int = 0, height: Int = 0, x: Float = 0F, y: Float = 0F, leftOrigin: Boolean = true) {
        MiniGameAdvertiseSdk.showFloatAd(okSpinAdIndex, width, height, x, y, leftOrigin)
    }

    @JvmStatic
    @JvmOverloads
    fun showInterstitial(placement: String? = null) {
        MiniGameAdvertiseSdk.showInterstitial(placement)
    }

    @JvmStatic
    @JvmOverloads
    fun showKoreaCrossAd(placement: String? = null) {
        MiniGameAdvertiseSdk.showKoreaCrossAd(placement)
    }

    @JvmStatic
    @JvmOverloads
    fun showRewardedVideo(placement: String? = null) {
        MiniGameAdvertiseSdk.showRewardedVideo(placement)
    }

    @JvmStatic
    fun showWithDrawEntrance() {
        MiniGameAdvertiseSdk.showWithDrawEntrance()
    }

    @JvmStatic
    @JvmOverloads
    fun showWithDrawEntrance(width: Int, height: Int, x: Float, y: Float, leftOrigin: Boolean = true) {
        MiniGameAdvertiseSdk.showWithDrawEntrance(width, height, x, y, leftOrigin)
    }

    @JvmStatic
    fun startGoogleReview(activity: Activity) {
        MiniGameMallSdk.startGoogleReview(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, eventParams: Map<String, *>? = null) {
        MiniGameTrackSdk.trackEvent(eventName, eventParams)
    }

    @JvmStatic
    fun unRegisterActivityResultObserver(activity: FragmentActivity) {
        MiniGameLoginSdk.unRegisterActivityResultObserver(activity)
    }

    @JvmStatic
    fun uploadGaIdToFlat(enableCheckSupportCountry: Boolean) {
        targetActivity?.let {
            MiniGameAdvertiseSdk.uploadGaIdToFlat(it, enableCheckSupportCountry)
        }
    }

    /**
     * Every event goes to the host listener first, then to JS. Payment outcomes reach JS only for
     * order ids starting with "h5", and failure and success send "payType_cpOrderId"; e.g. payType
     * "gp" and order "h5_42" give "gp_h5_42".
     */
    private val innerPayListener = object : MiniGamePayListener {
        override fun onAvailableGoodsChange(availableGoods: List<AvailableGoods>) {
            payListener?.onAvailableGoodsChange(availableGoods)
            // Goods changes are pushed to JS unconditionally, with no order-id filter.
            MiniGameAdvertiseSdk.invokeJsSuccessCallback(
                JSCallbackType.PAY_AVAILABLE_GOODS,
                gson.toJson(availableGoods)
            )
        }

        override fun onCancelPay(cpOrderId: String) {
            LogUtils.i(TAG_MINI_GAME, "onCancelPay cpOrderId:${cpOrderId}")
            payListener?.onCancelPay(cpOrderId)
            if (cpOrderId.startsWith("h5")) {
                // A cancel sends the bare `cpOrderId`, without the `payType` prefix used for
                // failure and success.
                MiniGameAdvertiseSdk.invokeJsCanceledCallback(
                    JSCallbackType.PAY_PAYMENT,
                    cpOrderId
                )
            }
        }

        override fun onPaidFailed(
            cpOrderId: String,
            sdkOrderId: String,
            payType: String,
            errorMessage: String
        ) {
            LogUtils.i(TAG_MINI_GAME, "onPaidFailed cpOrderId:${cpOrderId}, errorMessage:${errorMessage}")
            payListener?.onPaidFailed(cpOrderId, sdkOrderId, payType, errorMessage)
            if (cpOrderId.startsWith("h5")) {
                MiniGameAdvertiseSdk.invokeJsFailedCallback(
                    JSCallbackType.PAY_PAYMENT,
                    payType + "_" + cpOrderId,
                    errorMessage
                )
            }
        }

        override fun onPaidSuccess(cpOrderId: String, sdkOrderId: String, quantity: Int, payType: String) {
            LogUtils.i(TAG_MINI_GAME, "onPaidSuccess cpOrderId:${cpOrderId}")
            payListener?.onPaidSuccess(cpOrderId, sdkOrderId, quantity, payType)
            if (cpOrderId.startsWith("h5")) {
                MiniGameAdvertiseSdk.invokeJsSuccessCallback(
                    JSCallbackType.PAY_PAYMENT,
                    payType + "_" + cpOrderId
                )
            }
        }

        override fun onSubscriptionStatusChange(cpOrderId: String, available: Boolean) {
            payListener?.onSubscriptionStatusChange(cpOrderId, available)
        }

        override fun onUnConsumeOrderChange(unConsumeOrders: List<UnConsumeOrder>) {
            payListener?.onUnConsumeOrderChange(unConsumeOrders)
            // The unconsumed-order list is always serialized to JS, even when it is empty.
            MiniGameAdvertiseSdk.invokeJsSuccessCallback(
                JSCallbackType.PAY_UN_CONSUME_ORDER,
                gson.toJson(unConsumeOrders)
            )
        }
    }

    /**
     * Unlike payment outcomes, consume results reach JS for every order id, not just those
     * prefixed with "h5".
     */
    private val innerConsumeOrderListener = object : MiniGameConsumeOrderListener {
        override fun consumeOrderFailed(cpOrderId: String, errorMsg: String?) {
            consumeOrderListener?.consumeOrderFailed(cpOrderId, errorMsg)
            MiniGameAdvertiseSdk.invokeJsFailedCallback(
                JSCallbackType.PAY_CONSUME,
                cpOrderId,
                errorMsg
            )
        }

        override fun consumeOrderSucceed(cpOrderId: String) {
            consumeOrderListener?.consumeOrderSucceed(cpOrderId)
            MiniGameAdvertiseSdk.invokeJsSuccessCallback(
                JSCallbackType.PAY_CONSUME,
                cpOrderId
            )
        }
    }

    private val innerShareListener = object : MiniGameShareListener {
        override fun shareCanceled(shareMediation: ShareMediation) {
            shareListener?.shareCanceled(shareMediation)
            // JS callbacks for sharing carry no mediation, so JS cannot tell which share channel
            // produced the result.
            MiniGameAdvertiseSdk.invokeJsCanceledCallback(JSCallbackType.SHARE)
        }

        override fun shareFailed(shareMediation: ShareMediation, message: String) {
            shareListener?.shareFailed(shareMediation, message)
            MiniGameAdvertiseSdk.invokeJsFailedCallback(JSCallbackType.SHARE, errorMessage = message)
        }

        override fun shareSuccess(shareMediation: ShareMediation) {
            shareListener?.shareSuccess(shareMediation)
            MiniGameAdvertiseSdk.invokeJsSuccessCallback(JSCallbackType.SHARE)
        }
    }

    /**
     * A single order id is wrapped in a map under the tracking module's order-id key and sent
     * through the map overload.
     */
    @JvmStatic
    fun trackEvent(eventName: String, orderId: String) {
        val params = HashMap<String, String>()
        params[TrackCustomParamsKey.ORDER_ID] = orderId
        trackEvent(eventName, params)
    }

    /**
     * `BigDecimal(Double)` keeps the exact binary value, so 2.5 becomes "2.5" but 0.1 becomes
     * "0.1000000000000000055511151231257827021181583404541015625". Without `JvmStatic`, Java
     * callers must go through the `INSTANCE` field.
     */
    fun trackRevenueEvent(eventName: String, amount: Double, currencyCode: String) {
        val params = HashMap<String, String>()
        params[TrackCustomParamsKey.AMOUNT] = BigDecimal(amount).toPlainString()
        params[TrackCustomParamsKey.CURRENCY_CODE] = currencyCode
        trackEvent(eventName, params)
    }

    fun trackRevenueEvent(eventName: String, orderId: String, amount: Double, currencyCode: String) {
        val params = HashMap<String, String>()
        params[TrackCustomParamsKey.ORDER_ID] = orderId
        params[TrackCustomParamsKey.AMOUNT] = BigDecimal(amount).toPlainString()
        params[TrackCustomParamsKey.CURRENCY_CODE] = currencyCode
        trackEvent(eventName, params)
    }

    /**
     * Resume and pause send the activity's canonical class name, which is null for anonymous or
     * local classes, to the ad, tracking and payment modules. The share module gets the activity
     * itself. Destroy reaches only payment, login and share.
     */
    private val miniGameLifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityCreated activity:${activity}"
            )
        }

        override fun onActivityStarted(activity: Activity) {
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityStarted activity:${activity}"
            )
        }

        override fun onActivityResumed(activity: Activity) {
            val activityName = activity.javaClass.canonicalName
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityResumed activity:${activity}, className:${activityName}"
            )
            MiniGameAdvertiseSdk.onResume(activityName)
            MiniGameTrackSdk.onResume(activityName)
            MiniGamePaySdk.onResume(activityName)

            MiniGameShareSdk.onResume(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            val activityName = activity.javaClass.canonicalName
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityPaused activity:${activity}, className:${activityName}"
            )
            MiniGameAdvertiseSdk.onPause(activityName)
            MiniGameTrackSdk.onPause(activityName)
            MiniGamePaySdk.onPause(activityName)
        }

        override fun onActivityStopped(activity: Activity) {
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityStopped activity:${activity}"
            )
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivitySaveInstanceState activity:${activity}"
            )
        }

        override fun onActivityDestroyed(activity: Activity) {
            val activityName = activity.javaClass.canonicalName
            LogUtils.i(
                TAG_MINI_GAME,
                "MiniGameSdk receiver onActivityDestroyed activity:${activity}, className:${activityName}"
            )
            MiniGamePaySdk.onDestroy(activityName)
            MiniGameLoginSdk.onDestroy(activityName)
            MiniGameShareSdk.onDestroy(activity)
        }
    }

    /**
     * Each ad init success is relayed to the host callback without the mediation argument.
     */
    private val advertiseInitListener = object : AdvertiseInitListener {
        override fun onCrossPromotionInitSuccess(usefulSdk: AdvertiseMediation) {
            miniGameSdkInitCallback?.onCrossPromotionInitSuccess()
        }

        override fun onFloatAdInitSuccess(usefulSdk: AdvertiseMediation) {
            miniGameSdkInitCallback?.onFloatAdInitSuccess()
        }

        override fun onKoreaCrossAdInitSuccess() {
            miniGameSdkInitCallback?.onKoreaCrossAdInitSuccess()
        }

        override fun onPolymerizationAdInitSuccess(usefulSdk: AdvertiseMediation) {
            miniGameSdkInitCallback?.onPolymerizationAdInitSuccess()
        }
    }

    private val mallInitListener = object : MallInitListener {
        override fun onReviewSdkInitSuccess(used: MallMediation) {
            // Only the Google Play mediation is relayed; any other mediation returns without
            // notifying the host.
            when (used) {
                MallMediation.GOOGLE_PLAY -> miniGameSdkInitCallback?.onGoogleReviewSdkInitSuccess()
                else -> return
            }
        }

        override fun onUpdateSdkInitSuccess(used: MallMediation) {
            when (used) {
                MallMediation.GOOGLE_PLAY -> miniGameSdkInitCallback?.onGoogleUpdateSdkInitSuccess()
                else -> return
            }
        }
    }

    private val loginInitListener = object : LoginInitListener {
        override fun onLoginSdkInitSuccess(used: LoginMediation) {
            // Each login mediation maps to its own host callback; any other mediation is ignored.
            if (used == LoginMediation.FACEBOOK_LOGIN) {
                miniGameSdkInitCallback?.onFacebookLoginSdkInitSuccess()
            }
            if (used == LoginMediation.GOOGLE_LOGIN) {
                miniGameSdkInitCallback?.onGoogleLoginSdkInitSuccess()
            }
        }
    }

    private val shareInitListener = object : ShareInitListener {
        override fun onShareSdkInitSuccess(used: ShareMediation) {
            // Only the Facebook share mediation is relayed to the host.
            if (used == ShareMediation.FACEBOOK) {
                miniGameSdkInitCallback?.onFacebookShareSdkInitSuccess()
            }
        }
    }

    /**
     * These no-ops remain so existing callers compile, since `miniGameLifecycleCallback` now
     * delivers pause and resume.
     */
    @Deprecated(
        message = "It is no longer necessary to call this method to notify SDK lifecycle changes"
    )
    @JvmStatic
    fun onPause() {
    }

    @Deprecated(
        message = "It is no longer necessary to call this method to notify SDK lifecycle changes"
    )
    @JvmStatic
    fun onResume() {
    }

    @JvmStatic
    fun launch(input: IntentSenderRequest) {
        MiniGameLoginSdk.launch(input)
    }

    @JvmStatic
    fun hideFloatAd(okSpinAdIndex: Int) {
        MiniGameAdvertiseSdk.hideFloatAd(okSpinAdIndex)
    }

    @JvmStatic
    fun hideFloatAd(okSpinAdId: String) {
        MiniGameAdvertiseSdk.hideFloatAd(okSpinAdId)
    }
}
