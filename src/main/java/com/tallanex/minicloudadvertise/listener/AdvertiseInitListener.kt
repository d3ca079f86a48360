package com.tallanex.minicloudadvertise.listener

import com.tallanex.minicloudadvertise.ad.AdvertiseMediation

/**
 * Init completion callbacks. Only the Korea cross ad callback has no mediation; the others report
 * which mediation finished.
 */
interface AdvertiseInitListener {
    /**
     * korea cross ad init complete
     */
    fun onKoreaCrossAdInitSuccess()

    /**
     * cross init complete
     * @param advertiseMediation ad mediation
     */
    fun onCrossPromotionInitSuccess(advertiseMediation: AdvertiseMediation)

    /**
     * float ad init complete
     * @param advertiseMediation ad mediation
     */
    fun onFloatAdInitSuccess(advertiseMediation: AdvertiseMediation)

    /**
     * polymerization ad init complete
     * @param advertiseMediation ad mediation
     */
    fun onPolymerizationAdInitSuccess(advertiseMediation: AdvertiseMediation)
}
