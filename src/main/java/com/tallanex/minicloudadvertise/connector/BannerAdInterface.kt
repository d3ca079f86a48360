package com.tallanex.minicloudadvertise.connector

import android.app.Activity

/**
 * Banner ad contract. Only createBannerInActivity takes an Activity, and readiness, init success
 * and load failure are separate queries.
 */
interface BannerAdInterface {
    /**
     * 在Activity中创建banner广告
     */
    fun createBannerInActivity(activity: Activity?)

    /**
     * 加载banner广告后结果
     * @return banner广告是否加载成功
     */
    fun isBannerAdReady(): Boolean

    /**
     * 展示banner广告
     */
    fun showBannerAd(placement: String?)

    /**
     * 隐藏banner广告
     */
    fun hideBannerAd()

    /**
     * 重新加载banner广告
     */
    fun reloadBannerAd()

    /**
     * banner广告初始化结果
     * @return banner广告初始化结果
     */
    fun isBannerAdInitSuccess(): Boolean

    /**
     * banner广告加载失败结果
     *@return banner广告加载失败结果
     */
    fun isBannerAdLoadFailure(): Boolean

    /*销毁banner广告*/
    fun destroyBanner()
}
