/*
 * Stores one ad platform's settings (enable flag, weight, app id, token, GAID upload and
 * country-check flags, two country lists and a list of AdParams), with value equality and Parcel
 * serialization. equals and hashCode are written out by hand over the same nine properties, so
 * objects that compare equal also hash alike. writeToParcel and CREATOR.createFromParcel share a
 * positional layout. The country lists use Android's string-list encoding, which carries null
 * through, while ad_params uses its own presence flag plus a count.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformFlat(
    var enable: Boolean = false,
    var weight: Int = 0,
    var appid: String? = null,
    var token: String? = null,
    var auto_upload_gaid: Boolean = false,
    var check_support_country:Boolean = false,
    var support_country: ArrayList<String>? = null,
    var float_support_country: ArrayList<String>? = null,
    var ad_params: MutableList<AdParams>? = null
) : Parcelable {

    /**
     * Lists are compared with List equality: country lists match when they hold the same strings
     * in the same order, and ad_params depends on AdParams' own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformFlat) return false

        if (enable != other.enable) return false
        if (weight != other.weight) return false
        if (appid != other.appid) return false
        if (token != other.token) return false
        if (auto_upload_gaid != other.auto_upload_gaid) return false
        if (check_support_country != other.check_support_country) return false
        if (support_country != other.support_country) return false
        if (float_support_country != other.float_support_country) return false
        if (ad_params != other.ad_params) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with null and false contributing
     * 0. For enable=true and weight=5, the running value goes from 1 to 31*1+5=36.
     */
    override fun hashCode(): Int {
        var result = if (enable) 1 else 0
        result = 31 * result + weight
        result = 31 * result + (appid?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (if (auto_upload_gaid) 1 else 0)
        result = 31 * result + (if (check_support_country) 1 else 0)
        result = 31 * result + (support_country?.hashCode() ?: 0)
        result = 31 * result + (float_support_country?.hashCode() ?: 0)
        result = 31 * result + (ad_params?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(weight)
        parcel.writeString(appid)
        parcel.writeString(token)
        parcel.writeInt(if (auto_upload_gaid) 1 else 0)
        parcel.writeInt(if (check_support_country) 1 else 0)
        // writeStringList accepts null, and createStringArrayList then returns null. This lets an
        // absent country list survive the round trip as distinct from an empty one.
        parcel.writeStringList(support_country)
        parcel.writeStringList(float_support_country)
        if (null == ad_params) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ad_params!!.size)
            ad_params?.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformFlat> {
        override fun createFromParcel(parcel: Parcel): PlatformFlat {
            return PlatformFlat(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0){
                        null
                    }else{
                        mutableListOf<AdParams>().apply {
                            val listCount = parcel.readInt()
                            for (index in 0 until listCount){
                                this.add(AdParams.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<PlatformFlat?> {
            return arrayOfNulls(size)
        }
    }
}
