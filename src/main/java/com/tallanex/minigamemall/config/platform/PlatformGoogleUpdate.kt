package com.tallanex.minigamemall.config.platform

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * update_immediately defaults to an empty list but may still be set to null.
 */
@Parcelize
data class PlatformGoogleUpdate(
    var enable: Boolean = false,

    /**
     * Delay used for the flexible version check (default 0).
     */
    var flexible_delay: Int = 0,

    /**
     * the versions you want updated immediately.
     */
    var update_immediately: ArrayList<String>? = arrayListOf()
) : Parcelable
