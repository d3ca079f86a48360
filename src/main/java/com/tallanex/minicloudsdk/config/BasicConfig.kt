package com.tallanex.minicloudsdk.config

import android.os.Parcel
import android.os.Parcelable

/**
 * basic info
 *
 * @param probability_show_interstitial probability of show game interstitial
 * @param probability_show_rewarded_video probability of show  game rewarded video
 * @param probability_show_banner probability of show game banner
 * @param probability_show_float_ad probability of show game float ad
 * @param interstitial_change_to_float_ad_percentage probability of show  game float ad while interstitial is unavailable
 * @param interstitial_intervals interstitial intervals time
 * @param interstitial_show_to_new_user new user show interstitial
 */
data class BasicConfig(
    var probability_show_interstitial: Int,
    var probability_show_rewarded_video: Int,
    var probability_show_banner: Int,
    var probability_show_float_ad: Int,
    var interstitial_change_to_float_ad_percentage: Int,
    var interstitial_intervals: Int,
    var interstitial_show_to_new_user: Boolean,
    var float_ad_check_support_country: Boolean,
    var pay_server_path:String?=""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the argument order read back in createFromParcel. Reordering either
     * side silently swaps values between the int fields. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(probability_show_interstitial)
        parcel.writeInt(probability_show_rewarded_video)
        parcel.writeInt(probability_show_banner)
        parcel.writeInt(probability_show_float_ad)
        parcel.writeInt(interstitial_change_to_float_ad_percentage)
        parcel.writeInt(interstitial_intervals)
        parcel.writeInt(if (interstitial_show_to_new_user) 1 else 0)
        parcel.writeInt(if (float_ad_check_support_country) 1 else 0)
        parcel.writeString(pay_server_path)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BasicConfig> = object : Parcelable.Creator<BasicConfig> {

            override fun createFromParcel(parcel: Parcel): BasicConfig {
                // Reads in write order, and any nonzero int becomes true. pay_server_path may come
                // back null, which its nullable type allows.
                return BasicConfig(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString())
            }

            override fun newArray(size: Int): Array<BasicConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
