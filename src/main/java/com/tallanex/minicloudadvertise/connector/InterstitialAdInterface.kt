package com.tallanex.minicloudadvertise.connector

/**
 * Interstitial ad contract. The placement may be null, and readiness, init success and load
 * failure are reported separately.
 */
interface InterstitialAdInterface {
    /**
     * 加载插屏广告后结果
     * @return ad ready
     */
    fun isInterstitialAdReady(): Boolean

    /**
     * 展示插屏广告
     */
    fun showInterstitialAd(placement: String?)

    /**
     * 隐藏插屏广告
     */
    fun hideInterstitialAd()

    /**
     * 重新加载插屏广告
     */
    fun reloadInterstitialAd()

    /**
     * 插屏广告初始化结果
     *
     * @return ad init result
     */
    fun isInterstitialAdInitSuccess(): Boolean

    /**
     * 插屏广告加载失败结果
     *
     * @return ad load failure result
     */
    fun isInterstitialAdLoadFailure(): Boolean
}
