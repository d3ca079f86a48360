package com.tallanex.minicloudadvertise.ad

/**
 * The placement a rewarded ad was shown for, as the ad source names it. Prints as that name.
 */
data class Placement(val placementName: String?) {
    override fun toString(): String = placementName ?: ""
}
