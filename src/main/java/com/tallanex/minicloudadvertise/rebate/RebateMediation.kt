/*
 * Rebate provider, with a string form from toString and a numeric code from toInt.
 */
package com.tallanex.minicloudadvertise.rebate

enum class RebateMediation(private val stringValue: String, private val intValue: Int) {
    EMO_REBATE("emo", 1);

    fun toInt(): Int {
        return intValue
    }

    override fun toString(): String {
        return stringValue
    }
}
