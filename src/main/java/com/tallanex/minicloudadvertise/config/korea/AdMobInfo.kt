/*
 * Holds an app id plus three optional AdMobParams groups and moves them through an Android Parcel.
 * writeToParcel writes the id, then each group, and CREATOR reads them back in that same order, so
 * any change to one side must be matched on the other.
 */
package com.tallanex.minicloudadvertise.config.korea

import android.os.Parcel
import android.os.Parcelable

data class AdMobInfo(
    var appid: String,
    var interstitial: AdMobParams?,
    var rewarded_video: AdMobParams?,
    var banner: AdMobParams?
): Parcelable {
    /**
     * Every group gets an empty AdMobParams rather than null, so all three flags are written as 1.
     */
    constructor() : this("", AdMobParams(), AdMobParams(), AdMobParams())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appid)
        // Each nested object is preceded by a 0/1 presence flag
        val interstitial = interstitial
        if (interstitial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            interstitial.writeToParcel(parcel, flags)
        }
        val rewarded_video = rewarded_video
        if (rewarded_video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rewarded_video.writeToParcel(parcel, flags)
        }
        val banner = banner
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AdMobInfo(appid='$appid', interstitial=$interstitial, rewarded_video=$rewarded_video, banner=$banner)"
    }

    companion object CREATOR : Parcelable.Creator<AdMobInfo> {
        override fun createFromParcel(parcel: Parcel): AdMobInfo {
            // A 0 flag yields null and skips the group's fields; appid uses !!, so a null string
            // throws.
            return AdMobInfo(
                appid = parcel.readString()!!,
                interstitial = if (parcel.readInt() == 0) null else AdMobParams.CREATOR.createFromParcel(parcel),
                rewarded_video = if (parcel.readInt() == 0) null else AdMobParams.CREATOR.createFromParcel(parcel),
                banner = if (parcel.readInt() == 0) null else AdMobParams.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<AdMobInfo?> {
            return arrayOfNulls(size)
        }
    }
}
