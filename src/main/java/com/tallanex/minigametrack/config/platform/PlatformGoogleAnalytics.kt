/*
 * Carries one enable flag across a Parcel as a single int: writeToParcel writes 1 for true and 0
 * for false, and CREATOR turns any nonzero int back into true.
 */
package com.tallanex.minigametrack.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformGoogleAnalytics(
    var enable: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlatformGoogleAnalytics> {
            override fun createFromParcel(source: Parcel): PlatformGoogleAnalytics {
                return PlatformGoogleAnalytics(source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PlatformGoogleAnalytics?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero, since the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
    }
}
