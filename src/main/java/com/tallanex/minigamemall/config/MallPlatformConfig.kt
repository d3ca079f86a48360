/*
 * Bundles the optional Google Play update and review settings into one object; both default to
 * null.
 */
package com.tallanex.minigamemall.config

import android.os.Parcelable
import com.tallanex.minigamemall.config.platform.PlatformGoogleReview
import com.tallanex.minigamemall.config.platform.PlatformGoogleUpdate
import kotlinx.parcelize.Parcelize

/**
 * Generates the Parcelable code, so instances can be put in a Bundle or Intent.
 */
@Parcelize
data class MallPlatformConfig(
    var google_update: PlatformGoogleUpdate? = null,
    var google_review: PlatformGoogleReview? = null,
) : Parcelable
