package com.tallanex.minicloudadvertise.web

import java.io.IOException

/**
 * Actions callable from web content: switching games, purchases, event tracking, ads and sharing.
 * The ready checks answer synchronously with a Boolean. The show, pay and query calls return
 * nothing, so callers get no result from them here. consume takes orderId before payType, and
 * share can throw IOException.
 */
interface AdInteractiveInterface {
    /**
     * change game in cross action
     *
     * @param gameId gameId
     */
    fun changeGame(gameId: String)

    /**
     * get all available goods
     */
    fun getAvailableGoods()

    /**
     * pay
     *
     * @param productId product id
     * @param orderId order id
     */
    fun pay(productId: String, orderId: String)

    /**
     * query unconsumed orders
     */
    fun queryUnConsumeOrder()

    /**
     * consume goods
     *
     * @param payType payType
     * @param orderId order id
     */
    fun consume(orderId: String, payType: String)


    /**
     * track event
     *
     * @param eventName eventName
     */
    fun trackEvent(eventName: String)

    /**
     * show interstitial
     */
    fun showInterstitialAd()

    /**
     * check if interstitial is available
     *
     * @return boolean
     */
    fun isInterstitialAdReady(): Boolean

    /**
     * show rewarded video
     */
    fun showRewardedVideoAd()

    /**
     * check if rewarded video is available
     *
     * @return boolean
     */
    fun isRewardedVideoAdReady(): Boolean

    /**
     * show banner
     */
    fun showBannerAd()

    /**
     * hide banner
     */
    fun hideBannerAd()

    /**
     * check if banner is available
     *
     * @return boolean
     */
    fun isBannerAdReady(): Boolean

    /**
     * share
     */
    @Throws(IOException::class)
    fun share(picRes: String, gifRes: String, videoRes: String)
}
