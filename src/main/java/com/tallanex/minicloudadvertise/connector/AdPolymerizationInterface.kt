/*
 * Contract for an ad aggregation layer typed by its platform config T. It joins the interstitial,
 * rewarded video and banner contracts, and adds setup with nullable listeners, an init status
 * query and an H5 call flag.
 */
package com.tallanex.minicloudadvertise.connector

import android.app.Activity
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

interface AdPolymerizationInterface<T> : InterstitialAdInterface, RewardedVideoAdInterface, BannerAdInterface {
    /*聚合广告初始化方法*/
    fun initPolymerization(
        activity: Activity,
        adStatusListener: InnerAdStatusListener?,
        advertiseInitListener: AdvertiseInitListener?,
        platformConfig: T?
    )

    fun isPolymerizationInitSuccess(): Boolean

    fun setH5CallAd(h5CallAd: Boolean)
}
