/*
 * Holds one ad platform's settings (on/off flag, weight, app id and key, allowed countries, ad
 * parameter list) and moves them through an Android Parcel. writeToParcel and the nested Creator
 * must use the same field order, because a Parcel carries no field names. equals and hashCode both
 * use all six fields, so equal configs hash alike.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformRoulax(
    var enable: Boolean = false,
    var weight: Int = 0,
    var appid: String? = null,
    var appkey: String? = null,
    var support_country: ArrayList<String>? = null,
    var ad_params: List<AdParams>? = null
) : Parcelable {


    override fun toString(): String {
        return "PlatformRoulax(enable=$enable, weight=$weight, appid=$appid, appkey=$appkey, support_country=$support_country, ad_params=$ad_params)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Starts at 1 or 0 for enable, then folds in each field as 31 * result + field, with nulls
     * adding 0; enable true and weight 5 give 31 * 1 + 5 = 36 before the strings.
     */
    override fun hashCode(): Int {
        var result = if (enable) 1 else 0
        result = 31 * result + weight
        result = 31 * result + (appid?.hashCode() ?: 0)
        result = 31 * result + (appkey?.hashCode() ?: 0)
        result = 31 * result + (support_country?.hashCode() ?: 0)
        result = 31 * result + (ad_params?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PlatformRoulax
                && enable == other.enable && weight == other.weight && appid == other.appid && appkey == other.appkey
                && support_country == other.support_country && ad_params == other.ad_params
    }

    /**
     * The write order is enable, weight, appid, appkey, countries, then ad params, and
     * createFromParcel reads them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(weight)
        parcel.writeString(appid)
        parcel.writeString(appkey)
        parcel.writeStringList(support_country)
        // Presence flag, then size and the items
        if (ad_params == null) {
            // An empty list still writes 1 and then size 0, so it reads back as an empty list
            // rather than null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ad_params!!.size)
            ad_params?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<PlatformRoulax> {
        override fun createFromParcel(parcel: Parcel): PlatformRoulax {
            val enable = parcel.readInt() != 0
            val weight = parcel.readInt()
            val appid = parcel.readString()
            val appkey = parcel.readString()
            // Pairs with writeStringList, so a null country list comes back as null.
            val supportCountry = parcel.createStringArrayList()
            val hasAdParams = parcel.readInt() != 0
            var adParams: MutableList<AdParams>? = null
            if (hasAdParams) {
                val size = parcel.readInt()
                val list = ArrayList<AdParams>(size)
                for (i in 0 until size) {
                    // Each item is read by AdParams.CREATOR, which must consume exactly what
                    // AdParams.writeToParcel wrote, or later items are read from the wrong place.
                    list.add(AdParams.CREATOR.createFromParcel(parcel))
                }
                adParams = list
            }
            return PlatformRoulax(
                enable,
                weight,
                appid,
                appkey,
                supportCountry,
                adParams
            )
        }

        override fun newArray(size: Int): Array<PlatformRoulax?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlatformRoulax> = Creator()
    }
}
