@file:JvmName("PayHelperKt")

package com.tallanex.minigamepay.pay

/**
 * Joins a PayMediation name and an order number, e.g. "EmoPay_42".
 */
const val MINI_ORDER_FORMAT = "%s_%s"
/**
 * At most one extra consume request per PayHelper.
 */
const val MAX_RETRY_TIME = 1
