/*
 * Holds a single enable flag for Google review, false by default.
 */
package com.tallanex.minigamemall.config.platform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlatformGoogleReview(
    var enable: Boolean = false,
) : Parcelable
