/*
 * Identifies each share channel, pairing a display name returned by toString() with a numeric code
 * returned by toInt().
 */
package com.tallanex.minigameshare.share

enum class ShareMediation(private val stringValue: String, private val intValue: Int) {

    FACEBOOK("FacebookShare", 0x01),
    ANDROID_SHARE_SHEET("AndroidShareSheet", 0x02);

    fun toInt() : Int {
        return intValue
    }

    override fun toString() : String {
        return stringValue
    }
}
