package com.tallanex.minigamepay.pay

/**
 * Pay server answer to the unconsumed order query.
 */
data class MiniOrder(
    var unConsumeOrders: List<UnConsumeOrder>? = null
)
