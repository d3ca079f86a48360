/*
 * Describes one ad slot as three nullable strings and parcels them as three consecutive strings
 * with no presence flags, since Parcel's string calls carry null themselves.
 */
package com.tallanex.minicloudadvertise.config.india

import android.os.Parcel
import android.os.Parcelable

data class EmoAdParams(
    var ad_unit_id: String?,
    var h5_ad_unit_id: String?,
    var banner_gravity: String?
) : Parcelable {
    constructor() : this("", "", "")

    override fun toString(): String {
        return "EmoAdParams(ad_unit_id=${ad_unit_id}, h5_ad_unit_id=${h5_ad_unit_id}, banner_gravity=${banner_gravity})"
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmoAdParams) {
            return false
        }
        if (ad_unit_id != other.ad_unit_id) {
            return false
        }
        if (h5_ad_unit_id != other.h5_ad_unit_id) {
            return false
        }
        if (banner_gravity != other.banner_gravity) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0 through the nullable hashCode extension, and each later step
        // multiplies the running result by 31 before adding the next field.
        var result = ad_unit_id.hashCode()
        result = result * 31 + (h5_ad_unit_id.hashCode())
        result = result * 31 + (banner_gravity.hashCode())
        return result
    }

    /**
     * The order here must match the Parcel constructor: ad_unit_id, h5_ad_unit_id, banner_gravity.
     * Swapping two writes would silently swap those values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ad_unit_id)
        parcel.writeString(h5_ad_unit_id)
        parcel.writeString(banner_gravity)
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<EmoAdParams> {
        override fun createFromParcel(parcel: Parcel): EmoAdParams {
            return EmoAdParams(parcel)
        }

        override fun newArray(size: Int): Array<EmoAdParams?> {
            return arrayOfNulls(size)
        }
    }
}
