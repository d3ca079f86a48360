/*
 * Routes the game's ad, banner and rebate calls for the Emo publication to one nullable helper
 * held in process-wide state. Calls made before injectEmoHelper are dropped, not queued, so
 * injection has to come before initEmo and before any show or reload call. What each call actually
 * does is left entirely to the helper.
 */
package com.tallanex.minicloudadvertise.controller

import android.app.Activity
import com.tallanex.common.config.ViewConfig
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.india.EmoAdvertiseConfig
import com.tallanex.minicloudadvertise.connector.PublicationEmoInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener

/**
 * Static entry point for the Emo publication (ads and rebate) that forwards every call to the
 * injected helper. Until injectEmoHelper runs, every call is a no-op and every query returns false
 * or 0.0.
 */
object EmoController {

    /**
     * Null until injected. Each method below reads it with ?., so a missing helper never throws
     * here.
     */
    private var emoHelper: PublicationEmoInterface<EmoAdvertiseConfig>? = null

    @JvmStatic
    fun injectEmoHelper(publicationEmoInterface: PublicationEmoInterface<EmoAdvertiseConfig>) {
        LogUtils.i("MiniGameAdvertise", "injectEmoHelper publicationEmoInterface:$publicationEmoInterface")
        // A later injection replaces the earlier helper, and the earlier one gets no further calls
        // from here.
        emoHelper = publicationEmoInterface
    }

    /**
     * 是否允许Emo使用
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // true only means a helper was injected. It says nothing about whether initEmo has run or
        // succeeded.
        return emoHelper != null
    }

    /**
     * 初始化Emo
     */
    @JvmStatic
    fun initEmo(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        rebateListener: MiniGameRebateListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: EmoAdvertiseConfig
    ) {
        // Without a helper nothing happens, so none of the three listeners passed here is ever
        // called.
        emoHelper?.initPolymerization(activity, adStatusListener, rebateListener, advertiseInitListener, platformConfig)
    }

    @JvmStatic
    fun createBannerInActivity(activity: Activity?) {
        emoHelper?.createBannerInActivity(activity)
    }

    @JvmStatic
    fun setH5CallAd(h5CallAd: Boolean) {
        emoHelper?.setH5CallAd(h5CallAd)
    }

    @JvmStatic
    fun isInterstitialAdReady(): Boolean {
        // With no helper, the ?: default answers false, so callers see the ad as not ready instead
        // of failing.
        return emoHelper?.isInterstitialAdReady() ?: false
    }

    @JvmStatic
    fun showInterstitialAd(placement: String?) {
        // placement is passed on exactly as given, null included; nothing is checked here.
        emoHelper?.showInterstitialAd(placement)
    }

    @JvmStatic
    fun reloadInterstitialAd() {
        emoHelper?.reloadInterstitialAd()
    }

    @JvmStatic
    fun isRewardedVideoAdReady(): Boolean {
        return emoHelper?.isRewardedVideoAdReady() ?: false
    }

    @JvmStatic
    fun showRewardedVideoAd(placement: String?) {
        emoHelper?.showRewardedVideoAd(placement)
    }

    @JvmStatic
    fun reloadRewardedVideoAd() {
        emoHelper?.reloadRewardedVideoAd()
    }

    @JvmStatic
    fun isBannerAdReady(): Boolean {
        return emoHelper?.isBannerAdReady() ?: false
    }

    @JvmStatic
    fun showBannerAd(placement: String?) {
        emoHelper?.showBannerAd(placement)
    }

    @JvmStatic
    fun hideBannerAd() {
        // The call is forwarded with no ready or shown check first.
        emoHelper?.hideBannerAd()
    }

    @JvmStatic
    fun reloadBannerAd() {
        emoHelper?.reloadBannerAd()
    }

    //region rebate
    @JvmStatic
    fun showWithDrawEntrance(viewConfig: ViewConfig?) {
        // viewConfig may be null and is passed through unchanged.
        emoHelper?.showWithDrawEntrance(viewConfig)
    }

    @JvmStatic
    fun hideWithDrawEntrance() {
        emoHelper?.hideWithDrawEntrance()
    }

    @JvmStatic
    fun openWithDrawActivity() {
        emoHelper?.openWithDrawActivity()
    }

    @JvmStatic
    fun isRebateOpen(): Boolean {
        // Reports false before injection, the same answer as a helper whose rebate is closed.
        return emoHelper?.isRebateOpen() ?: false
    }

    @JvmStatic
    fun getCurrentInterstitialAdRebate(): Double {
        return emoHelper?.getCurrentInterstitialAdRebate() ?: 0.0
    }

    @JvmStatic
    fun getCurrentRewardedVideoRebate(): Double {
        return emoHelper?.getCurrentRewardedVideoRebate() ?: 0.0
    }

    @JvmStatic
    fun getUserBalance(): Double {
        // Falls back to 0.0 without a helper. For example, before injection getUserBalance returns
        // 0.0, which looks the same as a real zero balance.
        return emoHelper?.getUserBalance() ?: 0.0
    }

    @JvmStatic
    fun getAvailableWithdrawBalance(): Double {
        return emoHelper?.getAvailableWithdrawBalance() ?: 0.0
    }
    //endregion
}
