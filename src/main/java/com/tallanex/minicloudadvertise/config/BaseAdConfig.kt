package com.tallanex.minicloudadvertise.config

/**
 * The rules of MiniGameSdk's basic config that decide whether an ad may be shown. Probabilities are
 * percentages (0-100) and interstitial_intervals is in seconds. The defaults, used when the config
 * has no basic section, let every ad be shown.
 */
data class BaseAdConfig(
    var probability_show_interstitial: Int = 100,
    var probability_show_rewarded_video: Int = 100,
    var probability_show_banner: Int = 100,
    var probability_show_float_ad: Int = 100,
    var interstitial_change_to_float_ad_percentage: Int = 0,
    var interstitial_intervals: Int = 0,
    var interstitial_show_to_new_user: Boolean = true,
    var float_ad_check_support_country: Boolean = false
)
