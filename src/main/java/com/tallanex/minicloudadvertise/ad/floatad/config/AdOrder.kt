package com.tallanex.minicloudadvertise.ad.floatad.config

/**
 * 此条广告轮播的权重
 * @property weight Int
 * @property adType String
 */
data class AdOrder(
    /**
     * 此条广告在该位置的广告中轮播的权重（相对于该位置其他广告）
     */
    var weight: Int = 0,
    /**
     * 广告类型
     */
    var adType: String = ""
)
