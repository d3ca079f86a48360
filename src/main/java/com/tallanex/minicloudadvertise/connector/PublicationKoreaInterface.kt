/*
 * Contract for a publication layer that joins the interstitial, rewarded video and banner
 * contracts with its own setup and an H5 call flag. It also adds a cross ad that can be checked
 * before it is shown, and separate init status queries for aggregation and cross.
 */
package com.tallanex.minicloudadvertise.connector

import android.app.Activity
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

interface PublicationKoreaInterface<T> : InterstitialAdInterface, RewardedVideoAdInterface, BannerAdInterface {
    /*韩国发行初始化方法*/
    fun initKoreaPublication(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: T?
    )

    /**
     * show cross ad
     */
    fun showCross(placement: String?)

    fun setH5CallAd(h5CallAd: Boolean)

    fun isKoreaPublicationPolymerizationInitSuccess(): Boolean

    fun isKoreaPublicationCrossInitSuccess(): Boolean

    fun canShowCross(): Boolean
}
