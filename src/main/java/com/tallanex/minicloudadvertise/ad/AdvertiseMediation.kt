package com.tallanex.minicloudadvertise.ad

enum class AdvertiseMediation(private val stringValue: String, private val intValue: Int) {
    EMO("Emo", 1),
    KOREA_PUBLICATION("KoreaPublication", 2),
    MAX("Max", 3),
    IRON_SOURCE("IronSource", 4),
    M150("M150", 5),
    OK_SPIN("OkSpin", 6),
    CROSS_PROMOTION("CrossPromotion", 7);

    fun toInt(): Int = intValue

    /**
     * Returns the readable name, not the constant name, e.g. IRON_SOURCE prints as "IronSource".
     */
    override fun toString(): String = stringValue
}
