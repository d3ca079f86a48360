// Stands in for the ad networks a game injects as its ad helpers (AppLovin MAX, IronSource, M150
// and OkSpin SDKs), which are not rebuilt here. One plain network usable as each of them: it loads
// an ad per slot when it has fill, reports readiness, shows ads and reports opened, rewarded and
// closed through InnerAdStatusListener. No ad is drawn.
package com.tallanex.stubs.ads

import android.app.Activity
import com.tallanex.common.config.ViewConfig
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement
import com.tallanex.minicloudadvertise.connector.AdPolymerizationWithFloatAdInterface
import com.tallanex.minicloudadvertise.connector.IronSourceAdPolymerizationInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

open class StubAdNetwork<T>(private val mediation: AdvertiseMediation) :
    AdPolymerizationWithFloatAdInterface<T>, IronSourceAdPolymerizationInterface<T> {

    /** Whether the network has ads to fill a load; without fill every load fails. */
    var fill = true
    /** What was shown, in order, e.g. "AD_TYPE_INTERSTITIAL:level_end". */
    val shown = mutableListOf<String>()
    var bannerActivity: Activity? = null
        private set
    var bannerVisible = false
        private set
    var floatAdViewConfig: ViewConfig? = null
        private set
    var h5CallAd = false
        private set
    var resumedActivityClassName: String? = null
        private set

    private var adStatusListener: InnerAdStatusListener? = null
    private var floatInitListener: AdvertiseInitListener? = null
    // Whether a float ad is on screen; its place is floatAdViewConfig, null for the default place
    private var shownFloatAd = false
    private var polymerizationInitSuccess = false
    private var floatAdInitSuccess = false
    private var floatAdPerformClick = false
    private val loaded = mutableSetOf<MiniGameAdType>()
    private val loadFailed = mutableSetOf<MiniGameAdType>()

    override fun initPolymerization(
        activity: Activity,
        adStatusListener: InnerAdStatusListener?,
        advertiseInitListener: AdvertiseInitListener?,
        platformConfig: T?
    ) {
        this.adStatusListener = adStatusListener
        polymerizationInitSuccess = true
        advertiseInitListener?.onPolymerizationAdInitSuccess(mediation)
        listOf(
            MiniGameAdType.AD_TYPE_INTERSTITIAL, MiniGameAdType.AD_TYPE_REWARDED_VIDEO,
            MiniGameAdType.AD_TYPE_BANNER, MiniGameAdType.AD_TYPE_FLOAT_AD
        ).forEach { load(it) }
    }

    private fun load(type: MiniGameAdType) {
        if (fill) {
            loadFailed.remove(type)
            // Availability is reported inside the load call itself, whereas a real ad network
            // reports it only after its ad request completes, so callers never see a load still
            // pending.
            if (loaded.add(type)) adStatusListener?.onAdAvailabilityChanged(type, mediation, true)
        } else {
            loadFailed.add(type)
        }
    }

    /**
     * Shows a loaded ad: opened, rewarded for a rewarded video, and closed for a full-screen ad,
     * which is then used up until the next load.
     */
    private fun show(type: MiniGameAdType, placement: String?) {
        val listener = adStatusListener
        if (type !in loaded) {
            listener?.onAdShowError(type, mediation, placement ?: "", 1, "no ad loaded")
            return
        }
        shown.add("$type:${placement ?: ""}")
        // Opened, rewarded and closed are all reported here before the show call returns and with
        // no user action, whereas real ad SDKs report them later, as the ad is displayed, watched
        // and dismissed.
        listener?.onAdOpened(type, mediation, placement ?: "")
        if (type == MiniGameAdType.AD_TYPE_REWARDED_VIDEO) {
            listener?.onAdRewarded(type, mediation, Placement(placement))
        }
        if (type == MiniGameAdType.AD_TYPE_INTERSTITIAL || type == MiniGameAdType.AD_TYPE_REWARDED_VIDEO) {
            listener?.onAdClosed(type, mediation, placement ?: "")
            loaded.remove(type)
            listener?.onAdAvailabilityChanged(type, mediation, false)
        }
    }

    override fun isPolymerizationInitSuccess(): Boolean = polymerizationInitSuccess

    override fun setH5CallAd(h5CallAd: Boolean) {
        this.h5CallAd = h5CallAd
    }

    override fun onPause(activityClassName: String?) {
        resumedActivityClassName = null
    }

    override fun onResume(activityClassName: String?) {
        resumedActivityClassName = activityClassName
    }

    override fun isInterstitialAdReady(): Boolean = MiniGameAdType.AD_TYPE_INTERSTITIAL in loaded
    override fun showInterstitialAd(placement: String?) = show(MiniGameAdType.AD_TYPE_INTERSTITIAL, placement)
    override fun hideInterstitialAd() {}
    override fun reloadInterstitialAd() = load(MiniGameAdType.AD_TYPE_INTERSTITIAL)
    override fun isInterstitialAdInitSuccess(): Boolean = polymerizationInitSuccess
    override fun isInterstitialAdLoadFailure(): Boolean = MiniGameAdType.AD_TYPE_INTERSTITIAL in loadFailed

    override fun isRewardedVideoAdReady(): Boolean = MiniGameAdType.AD_TYPE_REWARDED_VIDEO in loaded
    override fun showRewardedVideoAd(placement: String?) = show(MiniGameAdType.AD_TYPE_REWARDED_VIDEO, placement)
    override fun hideRewardedVideoAd() {}
    override fun reloadRewardedVideoAd() = load(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
    override fun isRewardedVideoAdInitSuccess(): Boolean = polymerizationInitSuccess
    override fun isRewardedVideoAdLoadFailure(): Boolean = MiniGameAdType.AD_TYPE_REWARDED_VIDEO in loadFailed

    override fun createBannerInActivity(activity: Activity?) {
        bannerActivity = activity
    }

    override fun isBannerAdReady(): Boolean = MiniGameAdType.AD_TYPE_BANNER in loaded

    override fun showBannerAd(placement: String?) {
        show(MiniGameAdType.AD_TYPE_BANNER, placement)
        bannerVisible = MiniGameAdType.AD_TYPE_BANNER in loaded
    }

    override fun hideBannerAd() {
        if (bannerVisible) adStatusListener?.onAdClosed(MiniGameAdType.AD_TYPE_BANNER, mediation, "")
        bannerVisible = false
    }

    override fun reloadBannerAd() = load(MiniGameAdType.AD_TYPE_BANNER)
    override fun isBannerAdInitSuccess(): Boolean = polymerizationInitSuccess
    override fun isBannerAdLoadFailure(): Boolean = MiniGameAdType.AD_TYPE_BANNER in loadFailed

    override fun destroyBanner() {
        bannerVisible = false
        bannerActivity = null
    }

    override fun setIsFloatAdPerformClick(isPerformClick: Boolean) {
        floatAdPerformClick = isPerformClick
    }

    override fun setFloatAdHelperParams(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: T?
    ) {
        this.adStatusListener = adStatusListener
        floatInitListener = advertiseInitListener
    }

    override fun initFloatAd() {
        floatAdInitSuccess = true
        floatInitListener?.onFloatAdInitSuccess(mediation)
        load(MiniGameAdType.AD_TYPE_FLOAT_AD)
    }

    override fun performClickEnable(): Boolean = shownFloatAd

    override fun performClickFloatAd() {
        if (performClickEnable()) {
            floatAdPerformClick = true
            adStatusListener?.onAdClick(MiniGameAdType.AD_TYPE_FLOAT_AD, mediation, "")
        }
    }

    override fun isFloatAdReady(): Boolean = MiniGameAdType.AD_TYPE_FLOAT_AD in loaded
    override fun isFloatAdPerformClick(): Boolean = floatAdPerformClick

    override fun showFloatAd(viewConfig: ViewConfig?) = showFloatAd("", viewConfig)

    override fun showFloatAd(adId: String?, viewConfig: ViewConfig?) {
        show(MiniGameAdType.AD_TYPE_FLOAT_AD, adId)
        shownFloatAd = MiniGameAdType.AD_TYPE_FLOAT_AD in loaded
        floatAdViewConfig = viewConfig
    }

    override fun showFloatAd(adIndex: Int, viewConfig: ViewConfig?) = showFloatAd("#$adIndex", viewConfig)

    override fun hideFloatAd() {
        if (shownFloatAd) adStatusListener?.onAdClosed(MiniGameAdType.AD_TYPE_FLOAT_AD, mediation, "")
        shownFloatAd = false
        floatAdViewConfig = null
    }

    override fun hideFloatAd(adId: String?) = hideFloatAd()
    override fun hideFloatAd(adIndex: Int) = hideFloatAd()
    override fun reloadFloatAd() = load(MiniGameAdType.AD_TYPE_FLOAT_AD)
    override fun isFloatAdInitSuccess(): Boolean = floatAdInitSuccess
    override fun isFloatAdLoadFailure(): Boolean = MiniGameAdType.AD_TYPE_FLOAT_AD in loadFailed
}
