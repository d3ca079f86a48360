package com.tallanex.minicloudadvertise.connector

import android.app.Activity
import com.tallanex.common.config.ViewConfig
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

/**
 * Float ad contract, typed by the same platform config T. Float ads can be shown and hidden by id
 * or by index, a null viewConfig meaning no size or place was given, and setFloatAdHelperParams
 * requires non-null listeners.
 */
interface FloatAdInterface<T> {
    /**
     * Sets the value that isFloatAdPerformClick reports.
     */
    fun setIsFloatAdPerformClick(isPerformClick: Boolean)

    /**
     * 初始化浮动广告
     */
    fun initFloatAd()

    /**
     * 设置浮动广告参数
     */
    fun setFloatAdHelperParams(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: T?
    )

    /**
     * 浮动广告是否可点击
     */
    fun performClickEnable(): Boolean

    /**
     * 点击浮动广告
     */
    fun performClickFloatAd()

    /**
     * 加载浮动广告后结果
     * @return 浮动广告是否加载成功
     */
    fun isFloatAdReady(): Boolean

    /**
     * 浮动广告是否已经点击
     * @return 浮动广告是否已经点击
     */
    fun isFloatAdPerformClick(): Boolean

    /**
     * 展示浮动广告
     */
    fun showFloatAd(viewConfig: ViewConfig?)

    /**
     * 展示浮动广告
     */
    fun showFloatAd(
        adId: String?,
        viewConfig: ViewConfig?
    )

    /**
     * 展示浮动广告
     */
    fun showFloatAd(
        adIndex: Int,
        viewConfig: ViewConfig?
    )

    /**
     * 隐藏浮动广告
     */
    fun hideFloatAd()

    /**
     * 隐藏浮动广告
     */
    fun hideFloatAd(adId: String?)

    /**
     * Index-based counterpart of hideFloatAd(adId), matching showFloatAd(adIndex, viewConfig).
     */
    fun hideFloatAd(adIndex: Int)

    /**
     * 重新加载浮动广告
     */
    fun reloadFloatAd()

    /**
     * 浮动广告初始化结果
     * @return 浮动广告初始化结果
     */
    fun isFloatAdInitSuccess(): Boolean

    /**
     * 浮动广告加载失败结果
     *@return 浮动广告加载失败结果
     */
    fun isFloatAdLoadFailure(): Boolean
}
