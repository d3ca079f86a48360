/*
 * Payment channels, each with a display name used in order prefixes and a numeric code.
 */
package com.tallanex.minigamepay.pay

enum class PayMediation(private val stringValue: String, private val intValue: Int) {
    GOOGLE_PAY("GooglePay", 1),
    EMO_PAY("EmoPay", 2),
    IVN_PAY("IVNPay", 3);

    fun toInt(): Int = intValue

    override fun toString(): String = stringValue
}
