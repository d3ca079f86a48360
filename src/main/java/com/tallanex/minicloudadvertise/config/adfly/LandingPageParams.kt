package com.tallanex.minicloudadvertise.config.adfly

import android.os.Parcel
import android.os.Parcelable

/**
 * AdFly's landing page settings. No code reads them yet, so it carries none and writes nothing to
 * a parcel.
 */
class LandingPageParams : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LandingPageParams> {
        override fun createFromParcel(parcel: Parcel): LandingPageParams {
            return LandingPageParams()
        }

        override fun newArray(size: Int): Array<LandingPageParams?> {
            return arrayOfNulls(size)
        }
    }
}
