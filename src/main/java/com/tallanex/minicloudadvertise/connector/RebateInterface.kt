package com.tallanex.minicloudadvertise.connector

import com.tallanex.common.config.ViewConfig

/**
 * Rebate and withdrawal contract. Amounts are Double values, and the entrance is placed by a
 * ViewConfig, or at its default place when that is null.
 */
interface RebateInterface {
    fun getAvailableWithdrawBalance(): Double

    fun openWithDrawActivity()

    fun getUserBalance(): Double

    fun getCurrentRewardedVideoRebate(): Double

    fun getCurrentInterstitialAdRebate(): Double

    fun isRebateOpen(): Boolean

    fun showWithDrawEntrance(viewConfig: ViewConfig?)

    fun hideWithDrawEntrance()
}
