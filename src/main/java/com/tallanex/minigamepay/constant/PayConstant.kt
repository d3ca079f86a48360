/*
 * Holds the log tag the pay controllers use when logging helper injection.
 */
package com.tallanex.minigamepay.constant

object PayConstant {
    const val TAG_PAY: String = "MiniGamePay"

}
