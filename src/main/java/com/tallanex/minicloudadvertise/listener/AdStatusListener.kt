package com.tallanex.minicloudadvertise.listener

import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement

/**
 * Ad events as the game and the web page receive them: by ad type only, whichever source showed
 * the ad.
 */
interface AdStatusListener {
    fun onAdRewarded(miniGameAdType: MiniGameAdType, placement: Placement)

    fun onAdClick(miniGameAdType: MiniGameAdType)

    fun onAdOpened(miniGameAdType: MiniGameAdType)

    fun onAdClosed(miniGameAdType: MiniGameAdType)

    fun onAdAvailabilityChanged(miniGameAdType: MiniGameAdType, available: Boolean)

    fun onAdShowError(miniGameAdType: MiniGameAdType, errorCode: Int, errorMessage: String)
}
