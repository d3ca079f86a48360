package com.tallanex.minicloudadvertise.listener

import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement

/**
 * Lifecycle events for an ad, each tagged with its type and mediation. Click, close, open and
 * show-error receive the placement as an ad id string, while only onAdRewarded receives the full
 * Placement. onAdAvailabilityChanged reports readiness rather than a user action, so it carries no
 * placement at all.
 */
interface InnerAdStatusListener {

    /**
     * ad is click
     *
     * @param miniGameAdType ad type
     * @param mediation ad mediation
     * @param placement ad id
     */
    fun onAdClick(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String)

    /**
     * ad is rewarded
     *
     * @param miniGameAdType ad type
     * @param mediation ad mediation
     * @param placement placement info
     */
    fun onAdRewarded(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: Placement)

    /**
     * ad is closed
     *
     * @param miniGameAdType ad type
     * @param mediation ad mediation
     * @param placement ad id
     */
    fun onAdClosed(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String)

    /**
     * ad is opened
     *
     * @param miniGameAdType ad type
     * @param mediation ad mediation
     * @param placement ad id
     */
    fun onAdOpened(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String)

    /**
     * ad status is changed
     *
     * @param miniGameAdType current ad type
     * @param mediation ad mediation
     * @param available if ad is available
     */
    fun onAdAvailabilityChanged(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, available: Boolean)


    /**
     * ad show failed
     *
     * @param miniGameAdType inter|rv
     * @param mediation ad mediation
     * @param placement ad id
     * @param errorCode error code
     * @param errorMessage error info
     */
    fun onAdShowError(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String, errorCode: Int, errorMessage: String)
}
