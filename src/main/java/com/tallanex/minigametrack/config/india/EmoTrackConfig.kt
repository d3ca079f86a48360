/*
 * Holds a tracking enable flag and an adjust_key string and carries them across a Parcel:
 * writeToParcel puts enable as 1 or 0 and then the key, and CREATOR builds a new instance from
 * those two values in the same order.
 */
package com.tallanex.minigametrack.config.india

import android.os.Parcel
import android.os.Parcelable

data class EmoTrackConfig(
    var enable: Boolean = false,
    var adjust_key: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmoTrackConfig> {
            override fun createFromParcel(source: Parcel): EmoTrackConfig {
                // Reads in the order writeToParcel writes; any nonzero int counts as enabled.
                return EmoTrackConfig(source.readInt() != 0, source.readString())
            }

            override fun newArray(size: Int): Array<EmoTrackConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (enable) 1 else 0)
        // A null key is read back as null, not as the empty default.
        dest.writeString(this.adjust_key)
    }
}
