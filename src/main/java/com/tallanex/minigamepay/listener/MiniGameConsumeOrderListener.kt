package com.tallanex.minigamepay.listener

/**
 * Result of consuming an order on the pay server; errorMsg may be null.
 */
interface MiniGameConsumeOrderListener {
    fun consumeOrderFailed(cpOrderId: String, errorMsg: String?)
    fun consumeOrderSucceed(cpOrderId: String)
}
