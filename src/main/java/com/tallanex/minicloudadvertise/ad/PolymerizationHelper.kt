/*
 * Picks which ad source serves each ad call and applies the basic config's display rules. Every
 * source check rereads the configs stored by setConfig. A source counts only when its controller
 * reports a helper and its config entry is enabled, so with no config set nothing is initialized,
 * shown, reloaded or hidden. Controllers report back through the inner listener objects, which log
 * each event and pass it to the outer listeners current at that moment. Opened interstitials set
 * the interval that canAdBeShow checks, and the advertising id read and the Flat upload share one
 * queued thread.
 */
package com.tallanex.minicloudadvertise.ad

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tallanex.common.config.ViewConfig
import com.tallanex.common.utils.LogUtils
import com.tallanex.common.utils.SpUtils
import com.tallanex.minicloudadvertise.config.AdPlatformConfig
import com.tallanex.minicloudadvertise.config.BaseAdConfig
import com.tallanex.minicloudadvertise.controller.EmoController
import com.tallanex.minicloudadvertise.controller.FlatController
import com.tallanex.minicloudadvertise.controller.IronSourceController
import com.tallanex.minicloudadvertise.controller.KoreaPublicationController
import com.tallanex.minicloudadvertise.controller.M150AdController
import com.tallanex.minicloudadvertise.controller.MaxController
import com.tallanex.minicloudadvertise.controller.OkSpinController
import com.tallanex.minicloudadvertise.listener.AdStatusListener
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener
import com.tallanex.minicloudadvertise.rebate.RebateMediation
import com.tallanex.minicloudsdk.constans.CustomConstant
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.random.Random

/**
 * One log tag for every line written from this file.
 */
private const val TAG = "MiniGameAdvertise"

/**
 * Routes every ad call to the sources that are both injected (XController.isEnable()) and enabled
 * in the config. Interstitial, rewarded video and banner are shown by the first ready source in the
 * order Emo, Korea, Max, IronSource, M150; float ads by OkSpin when enabled, else by M150. The
 * listeners are read through inner wrappers when an event arrives, so replacing one later still
 * reaches the current one.
 */
class PolymerizationHelper(
    private var advertiseInitListener: AdvertiseInitListener?,
    private var adStatusListener: AdStatusListener?,
    private var webViewAdStatusListener: AdStatusListener?,
    private var rebateListener: MiniGameRebateListener?
) {
    /**
     * Holds the display rules: probabilities, the interstitial interval and the new-user switch.
     * It is null until setConfig, and canAdBeShow answers false while it is null.
     */
    private var baseAdConfig: BaseAdConfig? = null
    /**
     * Holds the per-source configs. While it is null, every xConfig() helper returns null, no
     * source is initialized and the cross promotion init fails.
     */
    private var adPlatformConfig: AdPlatformConfig? = null
    // Google advertising id, null until getGaId has read it
    @Volatile
    private var gaId: String? = null
    // elapsedRealtime of the last interstitial, null while none was shown in this run
    private var lastInterstitialShowTime: Long? = null
    // The id is read and the auto upload runs on this one daemon thread, so an upload follows the
    // read.
    private val gaIdExecutor = Executors.newSingleThreadExecutor { Thread(it, "MiniGameGaId").apply { isDaemon = true } }
    /**
     * The helper is not gated by a controller. Its own init decides from the crosspromotion
     * config, and until init succeeds it has no activity to draw on.
     */
    private val crossPromotionHelper = CrossPromotionHelper()

    /**
     * A user is new only on the first launch: the flag is read, then set for every later launch.
     */
    private val isNewUser: Boolean =
        SpUtils.getString(CustomConstant.SP_KEY_IS_OLD_USER, "false") != "true"

    /**
     * This block runs after isNewUser's initializer, because Kotlin runs property initializers and
     * init blocks in declaration order. Placed before it, the flag would already read "true" on
     * the first launch. Before SpUtils.init, put writes nothing and getString returns "false", so
     * every launch counts as new.
     */
    init {
        SpUtils.put(CustomConstant.SP_KEY_IS_OLD_USER, "true")
    }

    /**
     * Each controller gets this object instead of the outer listener, so every init success is
     * logged, even while no outer listener is set.
     */
    private val innerAdvertiseInitListener = object : AdvertiseInitListener {
        override fun onKoreaCrossAdInitSuccess() {
            LogUtils.i(TAG, "onKoreaCrossAdInitSuccess")
            advertiseInitListener?.onKoreaCrossAdInitSuccess()
        }

        // Also called directly by initAdvertiseModule when the cross promotion helper starts, with
        // CROSS_PROMOTION as the mediation.
        override fun onCrossPromotionInitSuccess(advertiseMediation: AdvertiseMediation) {
            LogUtils.i(TAG, "onCrossPromotionInitSuccess advertiseMediation:$advertiseMediation")
            advertiseInitListener?.onCrossPromotionInitSuccess(advertiseMediation)
        }

        override fun onFloatAdInitSuccess(advertiseMediation: AdvertiseMediation) {
            LogUtils.i(TAG, "onFloatAdInitSuccess advertiseMediation:$advertiseMediation")
            advertiseInitListener?.onFloatAdInitSuccess(advertiseMediation)
        }

        override fun onPolymerizationAdInitSuccess(advertiseMediation: AdvertiseMediation) {
            LogUtils.i(TAG, "onPolymerizationAdInitSuccess advertiseMediation:$advertiseMediation")
            advertiseInitListener?.onPolymerizationAdInitSuccess(advertiseMediation)
        }
    }

    /**
     * Every event goes to the game's listener and to the web view's, by ad type only. An opened
     * interstitial also starts the interstitial interval.
     */
    private val innerAdStatusListener = object : InnerAdStatusListener {
        override fun onAdClick(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String) {
            LogUtils.i(TAG, "onAdClick type:$miniGameAdType, mediation:$mediation, placement:$placement")
            adStatusListener?.onAdClick(miniGameAdType)
            webViewAdStatusListener?.onAdClick(miniGameAdType)
        }

        // The reward is the one event that keeps its Placement for the outer listeners. The other
        // events drop placement and mediation after logging them.
        override fun onAdRewarded(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: Placement) {
            LogUtils.i(TAG, "onAdRewarded type:$miniGameAdType, mediation:$mediation, placement:$placement")
            adStatusListener?.onAdRewarded(miniGameAdType, placement)
            webViewAdStatusListener?.onAdRewarded(miniGameAdType, placement)
        }

        override fun onAdClosed(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String) {
            LogUtils.i(TAG, "onAdClosed type:$miniGameAdType, mediation:$mediation, placement:$placement")
            adStatusListener?.onAdClosed(miniGameAdType)
            webViewAdStatusListener?.onAdClosed(miniGameAdType)
        }

        override fun onAdOpened(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String) {
            LogUtils.i(TAG, "onAdOpened type:$miniGameAdType, mediation:$mediation, placement:$placement")
            // The time is stamped before the listeners run, so a canAdBeShow call made from
            // onAdOpened already sees the new interval.
            if (miniGameAdType == MiniGameAdType.AD_TYPE_INTERSTITIAL) {
                setInterstitialShowTime()
            }
            adStatusListener?.onAdOpened(miniGameAdType)
            webViewAdStatusListener?.onAdOpened(miniGameAdType)
        }

        override fun onAdAvailabilityChanged(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, available: Boolean) {
            LogUtils.i(TAG, "onAdAvailabilityChanged type:$miniGameAdType, mediation:$mediation, available:$available")
            adStatusListener?.onAdAvailabilityChanged(miniGameAdType, available)
            webViewAdStatusListener?.onAdAvailabilityChanged(miniGameAdType, available)
        }

        // Show errors are the only events logged at error level. The code and message are passed
        // on unchanged.
        override fun onAdShowError(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String, errorCode: Int, errorMessage: String) {
            LogUtils.e(TAG, "onAdShowError type:$miniGameAdType, mediation:$mediation, placement:$placement, errorCode:$errorCode, errorMessage:$errorMessage")
            adStatusListener?.onAdShowError(miniGameAdType, errorCode, errorMessage)
            webViewAdStatusListener?.onAdShowError(miniGameAdType, errorCode, errorMessage)
        }
    }

    /**
     * Only Emo is given this listener at init. It forwards without logging.
     */
    private val innerRebateListener = object : MiniGameRebateListener {
        override fun onRebateEnableChange(rebateMediation: RebateMediation, enable: Boolean) {
            rebateListener?.onRebateEnableChange(rebateMediation, enable)
        }

        override fun onRebateAmountChange(adType: MiniGameAdType, rebateMediation: RebateMediation, rebate: Double) {
            rebateListener?.onRebateAmountChange(adType, rebateMediation, rebate)
        }

        override fun onUserBalanceChange(rebateMediation: RebateMediation, totalBalance: Double, availableWithdrawBalance: Double) {
            rebateListener?.onUserBalanceChange(rebateMediation, totalBalance, availableWithdrawBalance)
        }
    }

    /**
     * Null only stops forwarding; controllers keep the inner wrapper and go on reporting to it.
     */
    fun setAdvertiseInitListener(advertiseInitListener: AdvertiseInitListener?) {
        this.advertiseInitListener = advertiseInitListener
    }

    fun setAdStatusListener(adStatusListener: AdStatusListener?) {
        this.adStatusListener = adStatusListener
    }

    fun setWebViewAdStatusListener(webViewAdStatusListener: AdStatusListener?) {
        this.webViewAdStatusListener = webViewAdStatusListener
    }

    fun setRebateListener(rebateListener: MiniGameRebateListener?) {
        this.rebateListener = rebateListener
    }

    /**
     * Later calls change routing at once, since every check rereads these fields. Sources that are
     * already initialized are neither initialized again nor stopped here.
     */
    fun setConfig(baseAdConfig: BaseAdConfig?, adPlatformConfig: AdPlatformConfig?) {
        LogUtils.i(TAG, "setConfig baseAdConfig:$baseAdConfig, adPlatformConfig:$adPlatformConfig")
        this.baseAdConfig = baseAdConfig
        this.adPlatformConfig = adPlatformConfig
    }

    // Each source's config when its helper is injected and the config enables it, else null
    private fun emoConfig() = adPlatformConfig?.publication_emo?.takeIf { EmoController.isEnable() && it.enable }

    private fun koreaConfig() = adPlatformConfig?.publication_korea?.takeIf { KoreaPublicationController.isEnable && it.enable }

    private fun maxConfig() = adPlatformConfig?.max?.takeIf { MaxController.isEnable() && it.enable }

    private fun ironSourceConfig() = adPlatformConfig?.ironsource?.takeIf { IronSourceController.isEnable && it.enable }

    /**
     * For example, m150ad.enable true with no M150 helper injected still gives null, so M150 is
     * neither initialized nor asked for ads.
     */
    private fun m150Config() = adPlatformConfig?.m150ad?.takeIf { M150AdController.isEnable() && it.enable }

    private fun okSpinConfig() = adPlatformConfig?.okspin?.takeIf { OkSpinController.isEnable() && it.enable }

    /**
     * Initializes the gated sources on the UI thread in the same order routing uses, then the
     * cross promotion. The Flat upload is queued at once on gaIdExecutor, outside the UI block,
     * and runs after any getGaId task queued earlier. Without an earlier getGaId call, the upload
     * finds no id and is skipped.
     */
    fun initAdvertiseModule(activity: Activity) {
        activity.runOnUiThread {
            emoConfig()?.let {
                EmoController.initEmo(activity, innerAdStatusListener, innerRebateListener, innerAdvertiseInitListener, it)
            }
            koreaConfig()?.let {
                KoreaPublicationController.initKoreaPublication(activity, innerAdStatusListener, innerAdvertiseInitListener, it)
            }
            maxConfig()?.let {
                MaxController.initMax(activity, innerAdStatusListener, innerAdvertiseInitListener, it)
            }
            ironSourceConfig()?.let {
                IronSourceController.initIronSource(activity, innerAdStatusListener, innerAdvertiseInitListener, it)
            }
            m150Config()?.let {
                M150AdController.initM150Ad(activity, innerAdStatusListener, innerAdvertiseInitListener, it)
            }
            okSpinConfig()?.let {
                // OkSpin takes its activity, listeners and config in a separate call, then
                // initOkSpin takes none.
                OkSpinController.setOkSpinHelperParams(activity, innerAdStatusListener, innerAdvertiseInitListener, it)
                OkSpinController.initOkSpin()
            }
            // init returns false when the crosspromotion config is null, disabled or has no games.
            // With default_visible, the entrance is shown before the success callback.
            if (crossPromotionHelper.init(activity, adPlatformConfig?.crosspromotion)) {
                innerAdvertiseInitListener.onCrossPromotionInitSuccess(AdvertiseMediation.CROSS_PROMOTION)
            }
        }
        // Queued only when a flat config exists with auto_upload_gaid set. Its
        // check_support_country becomes the country switch.
        adPlatformConfig?.flat?.takeIf { it.auto_upload_gaid }?.let {
            gaIdExecutor.execute { uploadGaIdToFlat(activity.applicationContext, it.check_support_country) }
        }
    }

    /**
     * Reads the Google advertising id off the main thread, as Google Play services requires, and
     * keeps it for the Flat upload.
     */
    fun getGaId(activity: Activity) {
        // Only the application context is captured, so the queued task holds no activity.
        val context = activity.applicationContext
        gaIdExecutor.execute {
            try {
                // If the read throws, gaId keeps its earlier value and the error is only logged.
                gaId = AdvertisingIdClient.getAdvertisingIdInfo(context).id
                LogUtils.i(TAG, "getGaId gaId:$gaId")
            } catch (e: Exception) {
                LogUtils.e(TAG, "getGaId error:${e.message}")
            }
        }
    }

    /**
     * Hands the advertising id to Flat when Flat is injected and enabled and the id is known; with
     * enableCheckSupportCountry, only in a country of flat.support_country.
     */
    fun uploadGaIdToFlat(context: Context, enableCheckSupportCountry: Boolean) {
        val flat = adPlatformConfig?.flat
        // The volatile id is read once, so the check and the upload use the same value.
        val currentGaId = gaId
        if (!FlatController.isEnable() || flat == null || !flat.enable || currentGaId.isNullOrEmpty()) {
            LogUtils.e(TAG, "uploadGaIdToFlat skipped flat:$flat, gaId:$currentGaId")
            return
        }
        // With the check on and support_country ["in", "id"], a device locale country of "IN"
        // matches and the upload runs. A null list, or a locale with no country, skips it.
        if (enableCheckSupportCountry && !isDeviceCountryIn(flat.support_country)) {
            LogUtils.e(TAG, "uploadGaIdToFlat skipped, country ${Locale.getDefault().country} not supported")
            return
        }
        FlatController.uploadGaId(context, currentGaId, flat)
    }

    /**
     * The device country is the one of the device's locale, e.g. "IN"; the list is matched
     * ignoring case.
     */
    private fun isDeviceCountryIn(countries: List<String>?): Boolean {
        // The country is an empty string when the locale has no region, and it then matches no
        // non-empty entry.
        val country = Locale.getDefault().country
        return countries?.any { it.equals(country, ignoreCase = true) } ?: false
    }

    // True with the given chance in percent: 0 never, 100 always
    private fun hitProbability(percentage: Int): Boolean {
        // Random.nextInt(100) gives 0 to 99, so 30 passes on 0 to 29, which is 30 of 100 values. A
        // negative value never passes, and 100 or more always does.
        return Random.nextInt(100) < percentage
    }

    /**
     * The flag goes to the five routing sources whatever their config says. OkSpin is not told.
     */
    fun setH5CallAd(h5CallAd: Boolean) {
        EmoController.setH5CallAd(h5CallAd)
        KoreaPublicationController.setH5CallAd(h5CallAd)
        MaxController.setH5CallAd(h5CallAd)
        IronSourceController.setH5CallAd(h5CallAd)
        M150AdController.setH5CallAd(h5CallAd)
    }

    /**
     * elapsedRealtime counts from boot and includes sleep, so changing the wall clock does not
     * shorten the interval.
     */
    fun setInterstitialShowTime() {
        lastInterstitialShowTime = SystemClock.elapsedRealtime()
    }

    /**
     * Applies the basic config's rules to one ad type; false before a config is set. The Korea
     * cross ad has no rule of its own and may be shown when it is ready.
     */
    fun canAdBeShow(miniGameAdType: MiniGameAdType): Boolean {
        // With no config, every type fails, cross promotion included. Each call rolls the
        // probability anew, so two calls in a row may disagree.
        val config = baseAdConfig ?: return false
        return when (miniGameAdType) {
            MiniGameAdType.AD_TYPE_INTERSTITIAL -> {
                val lastShowTime = lastInterstitialShowTime
                // With interstitial_intervals 30 and the last interstitial opened at 100000 ms, a
                // call at 125000 fails (25000 < 30000) and one at 130000 passes. The probability
                // is rolled only after the interval and new-user checks pass.
                val intervalPassed = lastShowTime == null ||
                        SystemClock.elapsedRealtime() - lastShowTime >= config.interstitial_intervals * 1000L
                intervalPassed && (config.interstitial_show_to_new_user || !isNewUser) &&
                        hitProbability(config.probability_show_interstitial)
            }
            MiniGameAdType.AD_TYPE_REWARDED_VIDEO -> hitProbability(config.probability_show_rewarded_video)
            MiniGameAdType.AD_TYPE_BANNER -> hitProbability(config.probability_show_banner)
            // With float_ad_check_support_country on, a missing flat config or
            // float_support_country list fails the check.
            MiniGameAdType.AD_TYPE_FLOAT_AD -> {
                (!config.float_ad_check_support_country || isDeviceCountryIn(adPlatformConfig?.flat?.float_support_country)) &&
                        hitProbability(config.probability_show_float_ad)
            }
            MiniGameAdType.AD_TYPE_KOREA_CROSS -> isKoreaCrossAdReady()
            // Cross promotion has no rule here. Whether it can appear depends on isAdReady,
            // through the helper's isInit.
            MiniGameAdType.AD_TYPE_CROSS_PROMOTION -> true
        }
    }

    /**
     * Reports readiness only and applies no config rule. canAdBeShow is the separate check.
     */
    fun isAdReady(miniGameAdType: MiniGameAdType): Boolean {
        return when (miniGameAdType) {
            MiniGameAdType.AD_TYPE_INTERSTITIAL -> isInterstitialAdReady()
            MiniGameAdType.AD_TYPE_REWARDED_VIDEO -> isRewardedVideoAdReady()
            MiniGameAdType.AD_TYPE_BANNER -> isBannerAdReady()
            MiniGameAdType.AD_TYPE_FLOAT_AD -> isFloatAdReady()
            MiniGameAdType.AD_TYPE_KOREA_CROSS -> isKoreaCrossAdReady()
            MiniGameAdType.AD_TYPE_CROSS_PROMOTION -> crossPromotionHelper.isInit
        }
    }

    //region interstitial
    private fun isInterstitialAdReady(): Boolean {
        // Tries the sources in the same order as showInterstitialAd, so true means the show call
        // finds a source unless readiness changes in between.
        return (emoConfig() != null && EmoController.isInterstitialAdReady()) ||
                (koreaConfig() != null && KoreaPublicationController.isInterstitialAdReady) ||
                (maxConfig() != null && MaxController.isInterstitialAdReady()) ||
                (ironSourceConfig() != null && IronSourceController.isIronSourceInterstitialAdReady) ||
                (m150Config() != null && M150AdController.isM150AdInterstitialAdReady())
    }

    /**
     * When no source has an interstitial ready, interstitial_change_to_float_ad_percentage is the
     * chance that a ready float ad is shown instead.
     */
    fun showInterstitialAd(placement: String?) {
        when {
            emoConfig() != null && EmoController.isInterstitialAdReady() -> EmoController.showInterstitialAd(placement)
            koreaConfig() != null && KoreaPublicationController.isInterstitialAdReady -> KoreaPublicationController.showInterstitialAd(placement)
            maxConfig() != null && MaxController.isInterstitialAdReady() -> MaxController.showInterstitialAd(placement)
            ironSourceConfig() != null && IronSourceController.isIronSourceInterstitialAdReady -> IronSourceController.showIronSourceInterstitialAd(placement)
            m150Config() != null && M150AdController.isM150AdInterstitialAdReady() -> M150AdController.showM150AdInterstitialAd(placement)
            // Reached only when no source has an interstitial ready. A missing config or a
            // percentage of 0 never falls back. The fallback passes index 0, no id and no layout.
            isFloatAdReady() && hitProbability(baseAdConfig?.interstitial_change_to_float_ad_percentage ?: 0) -> {
                LogUtils.i(TAG, "showInterstitialAd no interstitial ready, float ad shown instead")
                showFloatAd(0, null, null)
            }
            else -> LogUtils.e(TAG, "showInterstitialAd no interstitial ready")
        }
    }

    /**
     * Every gated source reloads, not just the one that last showed.
     */
    fun reloadInterstitialAd() {
        if (emoConfig() != null) EmoController.reloadInterstitialAd()
        if (koreaConfig() != null) KoreaPublicationController.reloadInterstitialAd()
        if (maxConfig() != null) MaxController.reloadInterstitialAd()
        if (ironSourceConfig() != null) IronSourceController.reloadIronSourceInterstitialAd()
        if (m150Config() != null) M150AdController.reloadM150AdInterstitialAd()
    }
    //endregion

    //region rewarded video
    private fun isRewardedVideoAdReady(): Boolean {
        return (emoConfig() != null && EmoController.isRewardedVideoAdReady()) ||
                (koreaConfig() != null && KoreaPublicationController.isRewardedVideoAdReady) ||
                (maxConfig() != null && MaxController.isRewardedVideoAdReady()) ||
                (ironSourceConfig() != null && IronSourceController.isIronSourceRewardedVideoAdReady) ||
                (m150Config() != null && M150AdController.isM150AdRewardedVideoAdReady())
    }

    /**
     * Unlike interstitials, rewarded video has no float fallback. With none ready, only an error
     * is logged and no listener is called.
     */
    fun showRewardedVideoAd(placement: String?) {
        when {
            emoConfig() != null && EmoController.isRewardedVideoAdReady() -> EmoController.showRewardedVideoAd(placement)
            koreaConfig() != null && KoreaPublicationController.isRewardedVideoAdReady -> KoreaPublicationController.showRewardedVideoAd(placement)
            maxConfig() != null && MaxController.isRewardedVideoAdReady() -> MaxController.showRewardedVideoAd(placement)
            ironSourceConfig() != null && IronSourceController.isIronSourceRewardedVideoAdReady -> IronSourceController.showIronSourceRewardedVideoAd(placement)
            m150Config() != null && M150AdController.isM150AdRewardedVideoAdReady() -> M150AdController.showM150AdRewardedVideoAd(placement)
            else -> LogUtils.e(TAG, "showRewardedVideoAd no rewarded video ready")
        }
    }

    fun reloadRewardedVideoAd() {
        if (emoConfig() != null) EmoController.reloadRewardedVideoAd()
        if (koreaConfig() != null) KoreaPublicationController.reloadRewardedVideoAd()
        if (maxConfig() != null) MaxController.reloadRewardedVideoAd()
        if (ironSourceConfig() != null) IronSourceController.reloadIronSourceRewardedVideoAd()
        if (m150Config() != null) M150AdController.reloadM150AdRewardedVideoAd()
    }
    //endregion

    //region banner
    private fun isBannerAdReady(): Boolean {
        return (emoConfig() != null && EmoController.isBannerAdReady()) ||
                (koreaConfig() != null && KoreaPublicationController.isBannerAdReady) ||
                (maxConfig() != null && MaxController.isBannerAdReady()) ||
                (ironSourceConfig() != null && IronSourceController.isIronSourceBannerAdReady) ||
                (m150Config() != null && M150AdController.isM150AdBannerAdReady())
    }

    fun showBannerAd(placement: String?) {
        when {
            emoConfig() != null && EmoController.isBannerAdReady() -> EmoController.showBannerAd(placement)
            koreaConfig() != null && KoreaPublicationController.isBannerAdReady -> KoreaPublicationController.showBannerAd(placement)
            maxConfig() != null && MaxController.isBannerAdReady() -> MaxController.showBannerAd(placement)
            ironSourceConfig() != null && IronSourceController.isIronSourceBannerAdReady -> IronSourceController.showIronSourceBannerAd(placement)
            m150Config() != null && M150AdController.isM150AdBannerAdReady() -> M150AdController.showM150AdBannerAd(placement)
            else -> LogUtils.e(TAG, "showBannerAd no banner ready")
        }
    }

    /**
     * Every gated source hides its banner, since which one showed is not tracked here.
     */
    fun hideBannerAd() {
        if (emoConfig() != null) EmoController.hideBannerAd()
        if (koreaConfig() != null) KoreaPublicationController.hideBannerAd()
        if (maxConfig() != null) MaxController.hideBannerAd()
        if (ironSourceConfig() != null) IronSourceController.hideIronSourceBannerAd()
        if (m150Config() != null) M150AdController.hideM150AdBannerAd()
    }

    fun reloadBannerAd() {
        if (emoConfig() != null) EmoController.reloadBannerAd()
        if (koreaConfig() != null) KoreaPublicationController.reloadBannerAd()
        if (maxConfig() != null) MaxController.reloadBannerAd()
        if (ironSourceConfig() != null) IronSourceController.reloadIronSourceBannerAd()
        if (m150Config() != null) M150AdController.reloadM150AdBannerAd()
    }

    /**
     * The activity, which may be null, is passed as it is to every gated source.
     */
    fun createBannerInActivity(activity: Activity?) {
        if (emoConfig() != null) EmoController.createBannerInActivity(activity)
        if (koreaConfig() != null) KoreaPublicationController.createBannerInActivity(activity)
        if (maxConfig() != null) MaxController.createBannerInActivity(activity)
        if (ironSourceConfig() != null) IronSourceController.createBannerInActivity(activity)
        if (m150Config() != null) M150AdController.createBannerInActivity(activity)
    }
    //endregion

    //region float ad
    private fun isFloatAdReady(): Boolean {
        // Once OkSpin is gated in, its readiness alone decides. M150's float ad is then never
        // asked, even when OkSpin has nothing ready.
        return if (okSpinConfig() != null) {
            OkSpinController.isOkSpinAdReady()
        } else {
            m150Config() != null && M150AdController.isM150AdFloatAdReady()
        }
    }

    /**
     * OkSpin shows the ad of the given id, or of the index when the id is null; M150 has one float
     * ad and takes neither.
     */
    fun showFloatAd(okSpinAdIndex: Int, okSpinAdId: String?, viewConfig: ViewConfig?) {
        // With an id and an index both given, as in showFloatAd(2, "spin_a", null), OkSpin uses
        // the id and ignores 2. showFloatAd(2, null, null) shows index 2. M150 gets only the
        // viewConfig.
        if (okSpinConfig() != null) {
            if (okSpinAdId != null) {
                OkSpinController.showOkSpinAd(okSpinAdId, viewConfig)
            } else {
                OkSpinController.showOkSpinAd(okSpinAdIndex, viewConfig)
            }
        } else if (m150Config() != null) {
            M150AdController.showM150AdFloatAd(viewConfig)
        }
    }

    /**
     * This overload hides by index. M150 hides its single float ad with either overload.
     */
    fun hideFloatAd(okSpinAdIndex: Int) {
        if (okSpinConfig() != null) {
            OkSpinController.hideOkSpinAd(okSpinAdIndex)
        } else if (m150Config() != null) {
            M150AdController.hideM150AdFloatAd()
        }
    }

    fun hideFloatAd(okSpinAdId: String?) {
        if (okSpinConfig() != null) {
            OkSpinController.hideOkSpinAd(okSpinAdId)
        } else if (m150Config() != null) {
            M150AdController.hideM150AdFloatAd()
        }
    }

    fun reloadFloatAd() {
        if (okSpinConfig() != null) {
            OkSpinController.reloadOkSpinAd()
        } else if (m150Config() != null) {
            M150AdController.reloadM150AdFloatAd()
        }
    }
    //endregion

    //region cross
    fun isKoreaCrossAdReady(): Boolean {
        // Needs Korea to be gated in and its controller's own canShowCross. No config rule
        // applies.
        return koreaConfig() != null && KoreaPublicationController.canShowCross()
    }

    /**
     * Does nothing, without a log line, when Korea is not gated in.
     */
    fun showKoreaCrossAd(placement: String?) {
        if (koreaConfig() != null) KoreaPublicationController.showCross(placement)
    }

    /**
     * Not checked against canAdBeShow or isInit here. Before a successful helper init there is no
     * activity, and show returns at once.
     */
    fun showCrossPromotionAd(viewConfig: ViewConfig?) {
        crossPromotionHelper.show(viewConfig)
    }

    /**
     * Likewise does nothing before a successful init. Otherwise it also dismisses an open game
     * list.
     */
    fun hideCrossPromotionAd() {
        crossPromotionHelper.hide()
    }
    //endregion

    /**
     * Only IronSource takes the activity lifecycle.
     */
    fun onResume(activityClassName: String?) {
        // The class name is passed on unchanged and may be null. Nothing is sent when IronSource
        // is not gated in.
        if (ironSourceConfig() != null) IronSourceController.onResume(activityClassName)
    }

    fun onPause(activityClassName: String?) {
        if (ironSourceConfig() != null) IronSourceController.onPause(activityClassName)
    }
}
