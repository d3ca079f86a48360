/*
 * The ad kinds that canAdBeShow and isAdReady branch on.
 */
package com.tallanex.minicloudadvertise.ad

enum class MiniGameAdType {
    AD_TYPE_BANNER,
    AD_TYPE_INTERSTITIAL,
    AD_TYPE_REWARDED_VIDEO,
    AD_TYPE_FLOAT_AD,
    AD_TYPE_KOREA_CROSS,
    AD_TYPE_CROSS_PROMOTION
}
