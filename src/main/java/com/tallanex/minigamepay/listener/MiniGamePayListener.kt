package com.tallanex.minigamepay.listener

import com.tallanex.minigamepay.pay.AvailableGoods
import com.tallanex.minigamepay.pay.UnConsumeOrder

/**
 * Pay results reported by the pay controllers. cpOrderId is the game's order id, payType the
 * PayMediation name.
 */
interface MiniGamePayListener {
    /**
     * goods offered by the pay mediation are loaded
     */
    fun onAvailableGoodsChange(availableGoods: List<AvailableGoods>)

    fun onPaidSuccess(cpOrderId: String, sdkOrderId: String, quantity: Int, payType: String)

    fun onPaidFailed(cpOrderId: String, sdkOrderId: String, payType: String, errorMessage: String)

    fun onSubscriptionStatusChange(cpOrderId: String, available: Boolean)

    fun onCancelPay(cpOrderId: String)

    /**
     * orders paid but not consumed yet
     */
    fun onUnConsumeOrderChange(unConsumeOrders: List<UnConsumeOrder>)
}
