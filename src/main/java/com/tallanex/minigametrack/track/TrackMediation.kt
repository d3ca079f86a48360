/*
 * Identifies each tracking SDK. toString returns its label, which TrackHelper uses as the key in
 * its initialization-status map, and toInt returns its numeric code.
 */
package com.tallanex.minigametrack.track

enum class TrackMediation(private val stringValue: String, private val intValue: Int) {

    // Adjust归因
    ADJUST("Adjust", 1),
    // AppsFlyer归因
    APPSFLYER("Appsflyer", 2),
    // Tenjin归因
    TENJIN("Tenjin", 3),
    // GA埋点
    GOOGLE_ANALYTICS("GoogleAnalytics", 4),
    // Singular归因
    SINGULAR("Singular", 5),
    // EmoAdjust埋点
    EMO_ADJUST("EmoAdjust", 6),

    ;

    fun toInt(): Int {
        return intValue
    }

    override fun toString(): String {
        return stringValue
    }
}
