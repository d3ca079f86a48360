package com.tallanex.minigamepay.pay

/**
 * One goods item a pay mediation offers. orderNum is the game's order id for the next payment;
 * PayHelper prefixes it with the mediation before paying.
 */
data class AvailableGoods(
    var goodsId: String = "",
    var orderNum: String = ""
)
