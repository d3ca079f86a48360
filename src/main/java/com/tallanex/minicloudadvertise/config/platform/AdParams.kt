package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

/**
 * One ad slot of a platform config. No code reads its settings yet, so it carries none and
 * writes nothing to a parcel.
 */
class AdParams : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdParams> {
        override fun createFromParcel(parcel: Parcel): AdParams {
            return AdParams()
        }

        override fun newArray(size: Int): Array<AdParams?> {
            return arrayOfNulls(size)
        }
    }
}
