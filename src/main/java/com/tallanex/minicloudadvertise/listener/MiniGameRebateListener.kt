/*
 * Reports rebate changes for a mediation: whether rebate is enabled, the rebate amount per ad
 * type, and the user's total and withdrawable balances.
 */
package com.tallanex.minicloudadvertise.listener

import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.rebate.RebateMediation

interface MiniGameRebateListener {
    fun onRebateEnableChange(rebateMediation: RebateMediation, enable: Boolean)
    fun onRebateAmountChange(adType: MiniGameAdType, rebateMediation: RebateMediation, rebate: Double)
    fun onUserBalanceChange(rebateMediation: RebateMediation, totalBalance: Double, availableWithdrawBalance: Double)
}
