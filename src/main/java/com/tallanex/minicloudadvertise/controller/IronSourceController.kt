/*
 * Forwards ad calls for the IronSource platform to one helper implementation that is injected from
 * outside. The singleton keeps that helper in one nullable field, and every method and property
 * reaches it through a safe call. Until injectIronSourceHelper has run, every action is a no-op
 * and every readiness, failure or init-success query returns false. Callers therefore inject first
 * and then go through the facade to init, load, check and show rewarded, interstitial and banner
 * ads.
 */
package com.tallanex.minicloudadvertise.controller

import android.app.Activity
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.platform.PlatformIronSource
import com.tallanex.minicloudadvertise.connector.IronSourceAdPolymerizationInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

object IronSourceController {
    /**
     * This is the only state in the object. Null means no IronSource implementation is present,
     * and each later injection replaces the previous helper.
     */
    private var ironSourceHelper: IronSourceAdPolymerizationInterface<PlatformIronSource>? = null

    @JvmStatic
    fun injectIronSourceHelper(ironSourceAdPolymerizationInterface: IronSourceAdPolymerizationInterface<PlatformIronSource>) {
        LogUtils.i("MiniGameAdvertise", "injectIronSourceHelper ironSourceAdPolymerizationInterface:$ironSourceAdPolymerizationInterface")
        ironSourceHelper = ironSourceAdPolymerizationInterface
    }

    /**
     * 是否允许IronSource使用
     */
    @JvmStatic
    val isEnable: Boolean
        get() = ironSourceHelper != null

    /**
     * 初始化IronSource
     */
    @JvmStatic
    fun initIronSource(activity: Activity, adStatusListener: InnerAdStatusListener?, advertiseInitListener: AdvertiseInitListener?, platformConfig: PlatformIronSource) {
        // The listeners are only handed on to the helper. If no helper has been injected, this
        // code calls neither listener, so the caller gets no init callback at all.
        ironSourceHelper?.initPolymerization(activity, adStatusListener, advertiseInitListener, platformConfig)
    }

    /**
     * 创建banner广告
     */
    @JvmStatic
    fun createBannerInActivity(activity: Activity?) {
        ironSourceHelper?.createBannerInActivity(activity)
    }

    /**
     * 设置是否H5调用广告
     */
    @JvmStatic
    fun setH5CallAd(h5CallAd: Boolean) {
        ironSourceHelper?.setH5CallAd(h5CallAd)
    }

    /**
     * The result is true only when a helper exists and that helper reports success. Because of the
     * elvis fallback, a missing helper gives false rather than null.
     */
    @JvmStatic
    fun isIronSourcePolymerizationInitSuccess(): Boolean {
        return ironSourceHelper?.isPolymerizationInitSuccess() ?: false
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        // The activity class name is passed through unchanged, including null.
        ironSourceHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        ironSourceHelper?.onResume(activityClassName)
    }

    /**
     * 判断激励视频是否准备就绪
     */
    @JvmStatic
    val isIronSourceRewardedVideoAdReady: Boolean
        get() = ironSourceHelper?.isRewardedVideoAdReady() ?: false

    /**
     * 重新加载激励视频
     */
    @JvmStatic
    fun reloadIronSourceRewardedVideoAd() {
        // Rewarded video is driven by reloading here, then checking
        // isIronSourceRewardedVideoAdReady or isIronSourceRewardedVideoAdLoadFailure, then showing
        // with a placement.
        ironSourceHelper?.reloadRewardedVideoAd()
    }

    /**
     * 判断激励视频是否加载失败
     */
    @JvmStatic
    val isIronSourceRewardedVideoAdLoadFailure: Boolean
        get() = ironSourceHelper?.isRewardedVideoAdLoadFailure() ?: false

    /**
     * 展示激励视频广告
     */
    @JvmStatic
    fun showIronSourceRewardedVideoAd(placement: String?) {
        // The placement may be null, and this method passes it on as is.
        ironSourceHelper?.showRewardedVideoAd(placement)
    }

    /**
     * 预加载插屏广告
     */
    @JvmStatic
    fun reloadIronSourceInterstitialAd() {
        ironSourceHelper?.reloadInterstitialAd()
    }

    /**
     * 插屏广告准备成功
     */
    @JvmStatic
    val isIronSourceInterstitialAdReady: Boolean
        get() = ironSourceHelper?.isInterstitialAdReady() ?: false

    /**
     * 插屏广告加载失败
     */
    @JvmStatic
    val isIronSourceInterstitialAdLoadFailure: Boolean
        get() = ironSourceHelper?.isInterstitialAdLoadFailure() ?: false

    /**
     * 展示插屏广告
     */
    @JvmStatic
    fun showIronSourceInterstitialAd(placement: String?) {
        ironSourceHelper?.showInterstitialAd(placement)
    }

    /**
     * 加载banner广告
     */
    @JvmStatic
    fun reloadIronSourceBannerAd() {
        // Banners have their own reload, ready and failure checks, separate from the
        // createBannerInActivity call above.
        ironSourceHelper?.reloadBannerAd()
    }

    /**
     * 是否加载banner成功
     */
    @JvmStatic
    val isIronSourceBannerAdReady: Boolean
        get() = ironSourceHelper?.isBannerAdReady() ?: false

    /**
     * 是否加载banner失败
     */
    @JvmStatic
    val isIronSourceBannerAdLoadFailure: Boolean
        get() = ironSourceHelper?.isBannerAdLoadFailure() ?: false

    /**
     * 展示banner广告
     */
    @JvmStatic
    fun showIronSourceBannerAd(placement: String?) {
        ironSourceHelper?.showBannerAd(placement)
    }

    @JvmStatic
    fun destroyBanner() {
        // destroyBanner and hideIronSourceBannerAd are two separate forwards, and this object does
        // not track banner state for either of them.
        ironSourceHelper?.destroyBanner()
    }

    /**
     * 隐藏banner广告
     */
    @JvmStatic
    fun hideIronSourceBannerAd() {
        ironSourceHelper?.hideBannerAd()
    }
}
