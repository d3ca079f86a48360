/*
 * Holds an enable flag and a devkey string and carries them across a Parcel: writeToParcel puts
 * enable as 1 or 0 and then the key, and CREATOR builds a new instance from those two values in
 * the same order.
 */
package com.tallanex.minigametrack.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformAppsFlyer(
    var enable: Boolean = false,
    var devkey: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlatformAppsFlyer> {
            override fun createFromParcel(source: Parcel): PlatformAppsFlyer {
                // Reads in the order writeToParcel writes; any nonzero int counts as enabled.
                return PlatformAppsFlyer(source.readInt() != 0, source.readString())
            }

            override fun newArray(size: Int): Array<PlatformAppsFlyer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
        // A null devkey is read back as null, not as the empty default.
        dest.writeString(this.devkey)
    }
}
