/*
 * Store mediations with a display string returned by toString and an integer code from toInt.
 */
package com.tallanex.minigamemall.mall

enum class MallMediation(private val stringValue: String, private val intValue: Int) {
    GOOGLE_PLAY("GooglePlay", 1);

    fun toInt(): Int {
        return intValue
    }

    override fun toString(): String {
        return stringValue
    }
}
