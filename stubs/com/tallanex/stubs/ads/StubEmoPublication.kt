// Stands in for the Emo publication SDK a game injects as its Emo helper (ads plus rebate and
// withdrawal), which is not rebuilt here: the plain ad network of StubAdNetwork, and a rebate
// balance that each interstitial and rewarded video view adds its rebate to, reported to the
// rebate listener. The withdraw entrance and page are recorded, not drawn.
package com.tallanex.stubs.ads

import android.app.Activity
import com.tallanex.common.config.ViewConfig
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement
import com.tallanex.minicloudadvertise.config.india.EmoAdvertiseConfig
import com.tallanex.minicloudadvertise.connector.BannerAdInterface
import com.tallanex.minicloudadvertise.connector.InterstitialAdInterface
import com.tallanex.minicloudadvertise.connector.PublicationEmoInterface
import com.tallanex.minicloudadvertise.connector.RewardedVideoAdInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener
import com.tallanex.minicloudadvertise.rebate.RebateMediation

class StubEmoPublication private constructor(
    val ads: StubAdNetwork<EmoAdvertiseConfig>,
    private val interstitialRebate: Double,
    private val rewardedVideoRebate: Double
) : PublicationEmoInterface<EmoAdvertiseConfig>(),
    InterstitialAdInterface by ads, RewardedVideoAdInterface by ads, BannerAdInterface by ads {

    constructor(interstitialRebate: Double = 0.01, rewardedVideoRebate: Double = 0.05) :
            this(StubAdNetwork(AdvertiseMediation.EMO), interstitialRebate, rewardedVideoRebate)

    var withdrawEntranceVisible = false
        private set
    /** Where the withdraw entrance was last put; null for its default place. */
    var withdrawEntranceViewConfig: ViewConfig? = null
        private set
    var withdrawPageOpenCount = 0
        private set

    private var rebateOpen = false
    private var balance = 0.0
    private var rebateListener: MiniGameRebateListener? = null

    override fun initPolymerization(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        rebateListener: MiniGameRebateListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: EmoAdvertiseConfig?
    ) {
        this.rebateListener = rebateListener
        rebateOpen = platformConfig?.enable == true
        rebateListener.onRebateEnableChange(RebateMediation.EMO_REBATE, rebateOpen)
        ads.initPolymerization(activity, RebateCounter(adStatusListener), advertiseInitListener, platformConfig)
    }

    /**
     * Passes every ad event on and adds the rebate of each interstitial opened and each rewarded
     * video rewarded to the balance.
     */
    private inner class RebateCounter(private val listener: InnerAdStatusListener) : InnerAdStatusListener by listener {
        override fun onAdOpened(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: String) {
            listener.onAdOpened(miniGameAdType, mediation, placement)
            if (miniGameAdType == MiniGameAdType.AD_TYPE_INTERSTITIAL) addRebate(miniGameAdType, interstitialRebate)
        }

        override fun onAdRewarded(miniGameAdType: MiniGameAdType, mediation: AdvertiseMediation, placement: Placement) {
            listener.onAdRewarded(miniGameAdType, mediation, placement)
            addRebate(miniGameAdType, rewardedVideoRebate)
        }
    }

    private fun addRebate(adType: MiniGameAdType, rebate: Double) {
        if (!rebateOpen) return
        balance += rebate
        rebateListener?.onRebateAmountChange(adType, RebateMediation.EMO_REBATE, rebate)
        rebateListener?.onUserBalanceChange(RebateMediation.EMO_REBATE, balance, balance)
    }

    override fun isPolymerizationInitSuccess(): Boolean = ads.isPolymerizationInitSuccess()

    override fun setH5CallAd(h5CallAd: Boolean) = ads.setH5CallAd(h5CallAd)

    override fun getAvailableWithdrawBalance(): Double = balance

    override fun openWithDrawActivity() {
        withdrawPageOpenCount++
    }

    override fun getUserBalance(): Double = balance

    override fun getCurrentRewardedVideoRebate(): Double = if (rebateOpen) rewardedVideoRebate else 0.0

    override fun getCurrentInterstitialAdRebate(): Double = if (rebateOpen) interstitialRebate else 0.0

    override fun isRebateOpen(): Boolean = rebateOpen

    override fun showWithDrawEntrance(viewConfig: ViewConfig?) {
        withdrawEntranceVisible = true
        withdrawEntranceViewConfig = viewConfig
    }

    override fun hideWithDrawEntrance() {
        withdrawEntranceVisible = false
    }
}
