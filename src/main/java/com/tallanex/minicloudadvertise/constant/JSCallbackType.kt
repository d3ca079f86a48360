package com.tallanex.minicloudadvertise.constant

/**
 * What a result sent to the web page through JSCallbackListener answers: the goods list, a
 * payment, the unconsumed orders, a consume or a share.
 */
enum class JSCallbackType {
    PAY_AVAILABLE_GOODS,
    PAY_PAYMENT,
    PAY_UN_CONSUME_ORDER,
    PAY_CONSUME,
    SHARE
}
