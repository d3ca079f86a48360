package com.tallanex.minicloudadvertise.controller

import android.app.Activity

import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.platform.PlatformMaxAd
import com.tallanex.minicloudadvertise.connector.AdPolymerizationInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

/**
 * Max广告控制器管理类
 */
object MaxController {
    //Max广告提供者
    private var maxHelper: AdPolymerizationInterface<PlatformMaxAd>? = null

    /**
     * 设置Max广告提供者
     */
    @JvmStatic
    fun injectMaxHelper(adPolymerizationInterface: AdPolymerizationInterface<PlatformMaxAd>) {
        LogUtils.i("MiniGameAdvertise","injectMaxHelper adPolymerizationInterface:$adPolymerizationInterface")
        // Replaces any earlier helper, and every method reads this field per call. The new helper
        // is not initialised here, so initMax must still be called for it.
        this.maxHelper = adPolymerizationInterface
    }

    /**
     * 检测Max广告是否可用
     *
     * @return true 可用 false 不可用
     */
    @JvmStatic
    fun isEnable(): Boolean {
        // True once a helper is injected. It does not mean init succeeded;
        // isPolymerizationInitSuccess reports that.
        return maxHelper != null
    }

    /**
     * 初始化max
     */
    @JvmStatic
    fun initMax(
        activity: Activity, adStatusListener: InnerAdStatusListener?,
        advertiseInitListener: AdvertiseInitListener?, platformConfig: PlatformMaxAd
    ) {
        // Before injection this does nothing, and the init listener is never called.
        maxHelper?.initPolymerization(activity, adStatusListener, advertiseInitListener, platformConfig)
    }

    /**
     * 显示Max广告插屏广告
     *
     * @param placement    广告位
     */
    @JvmStatic
    fun showInterstitialAd(placement: String?) {
        maxHelper?.showInterstitialAd(placement)
    }

    /**
     * 是否加载Max广告插屏广告失败
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isInterstitialAdLoadFailure(): Boolean {
        // False both when no helper is injected and when loading has not failed. Use isEnable to
        // tell these apart.
        return maxHelper?.isInterstitialAdLoadFailure() ?: false
    }

    /**
     * Max广告插屏广告是否可用
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isInterstitialAdReady(): Boolean {
        return maxHelper?.isInterstitialAdReady() ?: false
    }

    /**
     * 重新加载Max广告插屏广告
     */
    @JvmStatic
    fun reloadInterstitialAd() {
        maxHelper?.reloadInterstitialAd()
    }

    /**
     * 显示Max广告广告
     *
     * @param placement    广告位
     */
    @JvmStatic
    fun showRewardedVideoAd(placement: String?) {
        maxHelper?.showRewardedVideoAd(placement)
    }

    /**
     * 是否播放Max广告广告失败
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isRewardedVideoAdLoadFailure(): Boolean {
        return maxHelper?.isRewardedVideoAdLoadFailure() ?: false
    }

    /**
     * Max广告广告是否加载成功
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isRewardedVideoAdReady(): Boolean {
        return maxHelper?.isRewardedVideoAdReady() ?: false
    }

    /**
     * 重新加载Max广告广告
     */
    @JvmStatic
    fun reloadRewardedVideoAd() {
        maxHelper?.reloadRewardedVideoAd()
    }

    /**
     * 设置H5计费广告是否请求计费回调
     *
     * @param h5CallAd true 是 false 否
     */
    @JvmStatic
    fun setH5CallAd(h5CallAd: Boolean) {
        // The flag is forwarded, not stored. A value set before injection is lost.
        maxHelper?.setH5CallAd(h5CallAd)
    }

    /**
     * 显示Max广告Banner广告
     *
     * @param placement    广告位
     */
    @JvmStatic
    fun showBannerAd(placement: String?) {
        maxHelper?.showBannerAd(placement)
    }

    /**
     * 隐藏Max广告Banner广告
     */
    @JvmStatic
    fun hideBannerAd() {
        maxHelper?.hideBannerAd()
    }

    /**
     * 是否加载Max广告Banner广告失败
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isBannerAdLoadFailure(): Boolean {
        return maxHelper?.isBannerAdLoadFailure() ?: false
    }

    /**
     * Max广告Banner广告是否加载成功
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isBannerAdReady(): Boolean {
        return maxHelper?.isBannerAdReady() ?: false
    }

    /**
     * 重新加载Max广告Banner广告
     */
    @JvmStatic
    fun reloadBannerAd() {
        maxHelper?.reloadBannerAd()
    }

    /**
     * 销毁Banner广告
     */
    @JvmStatic
    fun destroyBanner() {
        // Without a helper this is a no-op.
        maxHelper?.destroyBanner()
    }

    /**
     * 是否初始化成功
     *
     * @return true 是 false 否
     */
    @JvmStatic
    fun isPolymerizationInitSuccess(): Boolean {
        return maxHelper?.isPolymerizationInitSuccess() ?: false
    }

    /**
     * 创建Banner广告
     *
     * @param activity Activity
     */
    @JvmStatic
    fun createBannerInActivity(activity: Activity?) {
        maxHelper?.createBannerInActivity(activity)
    }
}
