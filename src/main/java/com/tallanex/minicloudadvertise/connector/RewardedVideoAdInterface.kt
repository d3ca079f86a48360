package com.tallanex.minicloudadvertise.connector

/**
 * Rewarded video contract. The placement may be null, and readiness, init success and load failure
 * are separate queries.
 */
interface RewardedVideoAdInterface {
    /**
     * 加载视频广告后结果
     * @return  广告是否加载完成
     */
    fun isRewardedVideoAdReady(): Boolean

    /**
     * 展示视频广告
     */
    fun showRewardedVideoAd(placement: String?)

    /**
     * 隐藏视频广告
     */
    fun hideRewardedVideoAd()

    /**
     * 重新加载视频广告
     */
    fun reloadRewardedVideoAd()

    /**
     * 视频广告初始化结果
     * @return 视频广告初始化结果
     */
    fun isRewardedVideoAdInitSuccess(): Boolean

    /**
     * 视频广告加载失败结果
     *@return 视频广告加载失败结果
     */
    fun isRewardedVideoAdLoadFailure(): Boolean
}
