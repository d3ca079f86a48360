/*
 * Holds one ad platform's settings (enablement, weight, keys, supported countries, display type,
 * landing-page parameters and a list of ad parameters) and moves them across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two must always be edited together. Each nullable nested value is
 * preceded by a 0/1 presence int. The list also carries its size, so the reader knows how many
 * nested records follow.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minicloudadvertise.config.adfly.LandingPageParams

class PlatformAdFly(
        var enable: Boolean = false,
        var weight: Int = 0,
        var appkey: String? = null,
        var appsecret:String? = null,
        var support_country: ArrayList<String>? = null,
        var display_type: String? = null,
        var landing_page_params: LandingPageParams? = null,
        var ad_params: MutableList<AdParams>? = null) : Parcelable {

    override fun toString(): String {
        return "PlatformAdFly(enable=$enable, weight=$weight, appkey=$appkey, appsecret=$appsecret, support_country=$support_country, display_type=$display_type, landing_page_params=$landing_page_params, ad_params=$ad_params)"
    }

    /**
     * Booleans are written as the ints 1 or 0 because they are read back with readInt() != 0. Any
     * reordering here must be mirrored in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(weight)
        parcel.writeString(appkey)
        parcel.writeString(appsecret)
        parcel.writeStringList(support_country)
        parcel.writeString(display_type)
        if (null == landing_page_params){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            landing_page_params?.writeToParcel(parcel, flags)
        }
        // A null list writes only 0. A list of two writes 1, then 2, then the two AdParams
        // records, and the reader loops over that count.
        if (null == ad_params) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ad_params!!.size)
            ad_params!!.forEach { it.writeToParcel(parcel, flags) }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformAdFly> {
        override fun createFromParcel(parcel: Parcel): PlatformAdFly {
            // Constructor arguments are evaluated left to right, so each read consumes the next
            // value in the order writeToParcel wrote them.
            return PlatformAdFly(
                    parcel.readInt() != 0,
                    parcel.readInt() ,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        LandingPageParams.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        mutableListOf<AdParams>().apply {
                            val listCount = parcel.readInt()
                            for (index in 0 until listCount){
                                this.add(AdParams.createFromParcel(parcel))
                            }
                        }
                    })
        }

        override fun newArray(size: Int): Array<PlatformAdFly?> {
            return arrayOfNulls(size)
        }
    }
}
