/*
 * Contract for purchase, order consumption, goods listing, event tracking and sharing calls. None
 * of these calls returns a value, and only share declares IOException.
 */
package com.tallanex.minicloudadvertise.connector

import java.io.IOException

interface MiniGameAdInteractiveInterface {

    fun consume(orderId: String, payType: String)

    fun queryUnConsumeOrder()

    fun pay(productId: String, orderId: String)

    fun getAvailableGoods()

    fun trackEvent(eventName: String, params: Map<String, String>)

    @Throws(IOException::class)
    fun share(picRes: String, gifRes: String?, videoRes: String?)
}
