/*
 * Passes the single enable flag through a Parcel as one int, 1 for true and 0 for false; CREATOR
 * reads it back, treating any nonzero value as true.
 */
package com.tallanex.minigametrack.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformTenjin(
    var enable: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlatformTenjin> {
            override fun createFromParcel(source: Parcel): PlatformTenjin {
                return PlatformTenjin(source.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PlatformTenjin?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero: nothing in the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
    }
}
