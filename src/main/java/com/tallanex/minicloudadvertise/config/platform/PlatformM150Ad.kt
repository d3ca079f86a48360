/*
 * Carries a single on/off flag for PlatformM150Ad across a Parcel, defaulting to off. Writing and
 * reading must keep the same single int slot.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformM150Ad(
    var enable: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // true is written as 1 and false as 0, since the flag travels as an int.
        parcel.writeInt(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformM150Ad> {
        override fun createFromParcel(parcel: Parcel): PlatformM150Ad {
            // Reads the int back; 0 means false and anything else means true.
            return PlatformM150Ad(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PlatformM150Ad?> {
            return arrayOfNulls(size)
        }
    }
}
