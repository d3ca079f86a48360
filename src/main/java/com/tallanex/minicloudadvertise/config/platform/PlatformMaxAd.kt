/*
 * Wraps the enable flag of PlatformMaxAd so it can pass between components as a Parcel. A fresh
 * instance has enable = false.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformMaxAd(
    var enable: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean becomes an int here (true to 1, false to 0), which createFromParcel turns
        // back.
        parcel.writeInt(if (enable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformMaxAd> {
        override fun createFromParcel(parcel: Parcel): PlatformMaxAd {
            // Nonzero means enabled, so a written 1 round-trips to true and 0 to false.
            return PlatformMaxAd(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PlatformMaxAd?> {
            return arrayOfNulls(size)
        }
    }
}
