/*
 * Carries cross-promotion settings (enable and refresh flags, item limit, random ordering, default
 * visibility, display type, icon, one AdParams and a list of CrossPromotionGame entries) and
 * converts them to and from an Android Parcel. writeToParcel and CREATOR.createFromParcel share
 * one positional layout: four booleans written as ints, with max_item_count among them, then two
 * strings, then the optional AdParams and the optional game list. Both optional parts begin with a
 * 0/1 presence int. A reader that skips or adds a field misreads everything after it.
 */
package com.tallanex.minicloudadvertise.config.platform

import android.os.Parcel
import android.os.Parcelable

class PlatformCrossPromotion(var enable: Boolean = false,
                             var refresh_on_open: Boolean = false,
                             var max_item_count: Int = 0,
                             var sort_by_random: Boolean = false,
                             var default_visible: Boolean = false,
                             var display_type: String? = null,
                             var icon: String? = null,
                             var ad_params: AdParams? = null,
                             var games: ArrayList<CrossPromotionGame>? = null) : Parcelable {

    override fun toString(): String {
        return "PlatformCrossPromotion(enable=$enable, refresh_on_open=$refresh_on_open, max_item_count=$max_item_count, sort_by_random=$sort_by_random, default_visible=$default_visible, display_type=$display_type, icon=$icon, ad_params=$ad_params, games=$games)"
    }

    /**
     * Here ad_params is a single object rather than a list, so only a presence flag precedes it,
     * with no count.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeInt(if (refresh_on_open) 1 else 0)
        parcel.writeInt(max_item_count)
        parcel.writeInt(if (sort_by_random) 1 else 0)
        parcel.writeInt(if (default_visible) 1 else 0)
        parcel.writeString(display_type)
        parcel.writeString(icon)
        if (null == ad_params){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            ad_params?.writeToParcel(parcel, flags)
        }
        // For three games the stream gets 1, then 3, then three game records. An empty list writes
        // 1 and 0 and is read back as an empty list, not as null.
        if (null == games){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(games!!.size)
            games!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformCrossPromotion> {
        override fun createFromParcel(parcel: Parcel): PlatformCrossPromotion {
            return PlatformCrossPromotion(parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() ,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        AdParams.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0){
                        null
                    } else{
                        arrayListOf<CrossPromotionGame>().apply {
                            val listCount = parcel.readInt()
                            for (index in 0 until listCount){
                                add(CrossPromotionGame.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<PlatformCrossPromotion?> {
            return arrayOfNulls(size)
        }
    }
}
