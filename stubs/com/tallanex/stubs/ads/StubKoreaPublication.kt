// Stands in for the Korea publication SDK a game injects as its KoreaPublication helper (AdMob ads
// plus the publisher's cross ads), which is not rebuilt here: the plain ad network of
// StubAdNetwork, plus cross ads that are ready once init ran with fill and report opened when shown.
package com.tallanex.stubs.ads

import android.app.Activity
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.config.korea.PublicationKorea
import com.tallanex.minicloudadvertise.connector.PublicationKoreaInterface
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener

class StubKoreaPublication : StubAdNetwork<PublicationKorea>(AdvertiseMediation.KOREA_PUBLICATION),
    PublicationKoreaInterface<PublicationKorea> {

    /** The placements of the cross ads shown, in order. */
    val shownCross = mutableListOf<String?>()
    private var crossInitSuccess = false
    private var crossListener: InnerAdStatusListener? = null

    override fun initKoreaPublication(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: PublicationKorea?
    ) {
        initPolymerization(activity, adStatusListener, advertiseInitListener, platformConfig)
        crossListener = adStatusListener
        crossInitSuccess = fill
        if (crossInitSuccess) advertiseInitListener.onKoreaCrossAdInitSuccess()
    }

    override fun showCross(placement: String?) {
        if (!canShowCross()) return
        shownCross.add(placement)
        crossListener?.onAdOpened(MiniGameAdType.AD_TYPE_KOREA_CROSS, AdvertiseMediation.KOREA_PUBLICATION, placement ?: "")
    }

    override fun isKoreaPublicationPolymerizationInitSuccess(): Boolean = isPolymerizationInitSuccess()

    override fun isKoreaPublicationCrossInitSuccess(): Boolean = crossInitSuccess

    override fun canShowCross(): Boolean = crossInitSuccess
}
