/*
 * Sends its only field, enable, through a Parcel as an int, 1 or 0, which CREATOR reads back with
 * any nonzero value meaning enabled.
 */
package com.tallanex.minigametrack.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformSingular(
    var enable: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlatformSingular> {
            override fun createFromParcel(source: Parcel): PlatformSingular {
                return PlatformSingular(source.readInt() != 0)
            }

            // Slots start null for the Parcel to fill.
            override fun newArray(size: Int): Array<PlatformSingular?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
    }
}
