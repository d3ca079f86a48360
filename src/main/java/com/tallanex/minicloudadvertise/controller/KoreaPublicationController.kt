/*
 * Gives the Korea publication module one static entry point, in the same shape as the IronSource
 * controller, backed by an injected helper. The single nullable field is the only state, and all
 * calls reach it through safe calls. Before injectKoreaPublicationHelper runs, actions do nothing
 * and every query returns false. Beyond rewarded, interstitial and banner ads, this module also
 * forwards cross ads through showCross and canShowCross. Unlike the IronSource init,
 * initKoreaPublication requires non-null listeners.
 */
package com.tallanex.minicloudadvertise.controller

import android.app.Activity
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.korea.PublicationKorea
import com.tallanex.minicloudadvertise.connector.PublicationKoreaInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

object KoreaPublicationController {

    /**
     * Null until injected, and a repeat injection overwrites the stored helper. isEnable only
     * checks that this field is non-null, not that initialization succeeded.
     */
    private var koreaPublicationHelper: PublicationKoreaInterface<PublicationKorea>? = null

    @JvmStatic
    fun injectKoreaPublicationHelper(
        publicationKoreaInterface: PublicationKoreaInterface<PublicationKorea>
    ) {
        // The injected helper is logged at debug level here, while the IronSource controller logs
        // its injection at info level.
        LogUtils.d(
            "MiniGameAdvertise",
            "injectKoreaPublicationHelper publicationKoreaInterface:$publicationKoreaInterface"
        )
        koreaPublicationHelper = publicationKoreaInterface
    }

    /**
     * 是否允许KoreaPublication使用
     */
    @JvmStatic
    val isEnable: Boolean
        get() = koreaPublicationHelper != null


    /**
     * 初始化KoreaPublication
     */
    @JvmStatic
    fun initKoreaPublication(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: PublicationKorea
    ) {
        // If no helper is present, the non-null listeners are never reached, so no init result is
        // reported back through them.
        koreaPublicationHelper?.initKoreaPublication(activity, adStatusListener, advertiseInitListener, platformConfig)
    }

    /**
     * 创建banner广告
     */
    @JvmStatic
    fun createBannerInActivity(activity: Activity?) {
        koreaPublicationHelper?.createBannerInActivity(activity)
    }

    /**
     * 设置是否H5调用广告
     */
    @JvmStatic
    fun setH5CallAd(h5CallAd: Boolean) {
        koreaPublicationHelper?.setH5CallAd(h5CallAd)
    }

    @JvmStatic
    fun isPolymerizationInitSuccess(): Boolean {
        // The public name differs from the helper method it calls,
        // isKoreaPublicationPolymerizationInitSuccess. A missing helper makes the result false.
        return koreaPublicationHelper?.isKoreaPublicationPolymerizationInitSuccess() ?: false
    }

    /**
     * 判断激励视频是否准备就绪
     */
    @JvmStatic
    val isRewardedVideoAdReady: Boolean
        get() = koreaPublicationHelper?.isRewardedVideoAdReady() ?: false

    /**
     * 重新加载激励视频
     */
    @JvmStatic
    fun reloadRewardedVideoAd() {
        koreaPublicationHelper?.reloadRewardedVideoAd()
    }

    /**
     * 判断激励视频是否加载失败
     */
    @JvmStatic
    val isRewardedVideoAdLoadFailure: Boolean
        get() = koreaPublicationHelper?.isRewardedVideoAdLoadFailure() ?: false

    /**
     * 展示激励视频广告
     */
    @JvmStatic
    fun showRewardedVideoAd(placement: String?) {
        // A null placement is forwarded unchanged.
        koreaPublicationHelper?.showRewardedVideoAd(placement)
    }

    /**
     * 预加载插屏广告
     */
    @JvmStatic
    fun reloadInterstitialAd() {
        koreaPublicationHelper?.reloadInterstitialAd()
    }

    /**
     * 插屏广告准备成功
     */
    @JvmStatic
    val isInterstitialAdReady: Boolean
        get() = koreaPublicationHelper?.isInterstitialAdReady() ?: false

    /**
     * 插屏广告加载失败
     */
    @JvmStatic
    val isInterstitialAdLoadFailure: Boolean
        get() = koreaPublicationHelper?.isInterstitialAdLoadFailure() ?: false

    /**
     * 展示插屏广告
     */
    @JvmStatic
    fun showInterstitialAd(placement: String?) {
        koreaPublicationHelper?.showInterstitialAd(placement)
    }


    /**
     * 展示交叉广告
     */
    @JvmStatic
    fun showCross(placement: String?) {
        // Does nothing without a helper. Callers can check canShowCross first, which returns false
        // in that same case.
        koreaPublicationHelper?.showCross(placement)
    }

    /**
     * 交叉广告准备成功
     */
    @JvmStatic
    fun canShowCross(): Boolean {
        // The elvis fallback turns a missing helper into false, so a true result always comes from
        // the helper itself.
        return koreaPublicationHelper?.canShowCross() ?: false
    }

    /**
     * 加载banner广告
     */
    @JvmStatic
    fun reloadBannerAd() {
        // The banner methods here have no createBannerInActivity-style precondition of their own;
        // each one simply forwards to the helper if it exists.
        koreaPublicationHelper?.reloadBannerAd()
    }

    /**
     * 展示banner广告
     */
    @JvmStatic
    fun showBannerAd(placement: String?) {
        koreaPublicationHelper?.showBannerAd(placement)
    }

    /**
     * 是否加载banner成功
     */
    @JvmStatic
    val isBannerAdReady: Boolean
        get() = koreaPublicationHelper?.isBannerAdReady() ?: false

    /**
     * 是否加载banner失败
     */
    @JvmStatic
    val isBannerAdLoadFailure: Boolean
        get() = koreaPublicationHelper?.isBannerAdLoadFailure() ?: false

    /**
     * 隐藏banner广告
     */
    @JvmStatic
    fun hideBannerAd() {
        // Hiding and destroying are two separate helper calls, so hiding a banner does not destroy
        // it.
        koreaPublicationHelper?.hideBannerAd()
    }

    /**
     * 销毁banner广告
     */
    @JvmStatic
    fun destroyBanner() {
        // Like the other actions, this is silently skipped when no helper has been injected.
        koreaPublicationHelper?.destroyBanner()
    }

}
