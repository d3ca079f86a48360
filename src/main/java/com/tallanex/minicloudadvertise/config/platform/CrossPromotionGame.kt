package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

/**
 * One game listed by the cross promotion: the name shown and the package whose store page a tap
 * opens.
 */
data class CrossPromotionGame(
    var name: String? = null,
    var package_name: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(package_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CrossPromotionGame> {
        override fun createFromParcel(parcel: Parcel): CrossPromotionGame {
            return CrossPromotionGame(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CrossPromotionGame?> {
            return arrayOfNulls(size)
        }
    }
}
