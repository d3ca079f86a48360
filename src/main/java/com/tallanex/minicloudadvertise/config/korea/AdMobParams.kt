/*
 * Holds one ad unit's settings as four strings and converts them to and from a Parcel.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor, used by
 * CREATOR, reads them back in that same order.
 */
package com.tallanex.minicloudadvertise.config.korea

import android.os.Parcel
import android.os.Parcelable

data class AdMobParams(
    var ad_unit_id: String,
    var h5_ad_unit_id: String?,
    var banner_gravity: String,
    var banner_size: String
): Parcelable {
    constructor() : this("", "", "", "")

    /**
     * Only h5_ad_unit_id may come back null; the other three use !!, which throws if a null string
     * was read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ad_unit_id)
        parcel.writeString(h5_ad_unit_id)
        parcel.writeString(banner_gravity)
        parcel.writeString(banner_size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AdMobParams(ad_unit_id='$ad_unit_id', h5_ad_unit_id=$h5_ad_unit_id, banner_gravity='$banner_gravity', banner_size='$banner_size')"
    }

    companion object CREATOR : Parcelable.Creator<AdMobParams> {
        override fun createFromParcel(parcel: Parcel): AdMobParams {
            return AdMobParams(parcel)
        }

        override fun newArray(size: Int): Array<AdMobParams?> {
            return arrayOfNulls(size)
        }
    }
}
