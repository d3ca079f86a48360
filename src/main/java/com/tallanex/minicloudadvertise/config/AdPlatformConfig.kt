/*
 * Holds the per-channel ad settings sent to the mobile client and carries them across Android
 * Parcel boundaries. Each of the ten nullable channel fields is written in a fixed order as an int
 * presence flag (1 for present, 0 for null). When the field is present, that channel's own parcel
 * data follows its flag. Creator reads the same sequence back positionally, so the write order,
 * the read order and the constructor parameter order must all match. Adding or moving a field
 * means changing both methods together.
 */
package com.tallanex.minicloudadvertise.config

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minicloudadvertise.config.india.EmoAdvertiseConfig
import com.tallanex.minicloudadvertise.config.korea.PublicationKorea
import com.tallanex.minicloudadvertise.config.platform.PlatformAdFly
import com.tallanex.minicloudadvertise.config.platform.PlatformCrossPromotion
import com.tallanex.minicloudadvertise.config.platform.PlatformFlat
import com.tallanex.minicloudadvertise.config.platform.PlatformIronSource
import com.tallanex.minicloudadvertise.config.platform.PlatformM150Ad
import com.tallanex.minicloudadvertise.config.platform.PlatformMaxAd
import com.tallanex.minicloudadvertise.config.platform.PlatformOkSpin
import com.tallanex.minicloudadvertise.config.platform.PlatformRoulax

//下发给移动端的广告渠道数据
data class AdPlatformConfig (
    var publication_emo: EmoAdvertiseConfig? = null,//印度精工

    var publication_korea: PublicationKorea? = null,//韩国精工

    var m150ad: PlatformM150Ad? = null,
    var max: PlatformMaxAd? = null,
    var ironsource: PlatformIronSource? = null,
    var adfly: PlatformAdFly? = null,
    var okspin: PlatformOkSpin? = null,
    var flat: PlatformFlat? = null,
    var roulax: PlatformRoulax? = null,
    //交叉推广
    var crosspromotion: PlatformCrossPromotion? = null
    
):Parcelable{

    /**
     * Lists all ten fields in declaration order, and each nested config is rendered through its
     * own toString.
     */
    override fun toString(): String {
        return "AdPlatformConfig(publication_emo=$publication_emo, publication_korea=$publication_korea, m150ad=$m150ad, max=$max, ironsource=$ironsource, adfly=$adfly, okspin=$okspin, flat=$flat, roulax=$roulax, crosspromotion=$crosspromotion)"
    }

    /**
     * For example, if only max is set, the parcel holds 0, 0, 0, 0, then 1 followed by the max
     * data, then 0, 0, 0, 0, 0. A reader that skips or reorders any flag misreads every later
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must be written before the nested payload, because createFromParcel reads the
        // int first to decide whether to call that channel's CREATOR.
        if(publication_emo != null) {
            parcel.writeInt(1)
            publication_emo!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(publication_korea != null) {
            parcel.writeInt(1)
            publication_korea!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(m150ad != null){
            parcel.writeInt(1)
            m150ad!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(max != null){
            parcel.writeInt(1)
            max!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(ironsource != null){
            parcel.writeInt(1)
            ironsource!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(adfly != null){
            parcel.writeInt(1)
            adfly!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(okspin != null){
            parcel.writeInt(1)
            okspin!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(flat != null){
            parcel.writeInt(1)
            flat!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(roulax != null){
            parcel.writeInt(1)
            roulax!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
        if(crosspromotion != null){
            parcel.writeInt(1)
            crosspromotion!!.writeToParcel(parcel, flags)
        }else{
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because none of the fields written here is flagged as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AdPlatformConfig> {
        override fun createFromParcel(parcel: Parcel): AdPlatformConfig {
            // Kotlin evaluates these arguments left to right, so each flag is read immediately
            // before its own payload. This mirrors the writeToParcel sequence, and each argument
            // lands in the constructor parameter at the same position.
            return AdPlatformConfig(
                if (parcel.readInt() == 0) null else EmoAdvertiseConfig.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PublicationKorea.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformM150Ad.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformMaxAd.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformIronSource.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformAdFly.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformOkSpin.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformFlat.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformRoulax.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else PlatformCrossPromotion.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * This is used by the Parcelable framework to allocate typed arrays, and every slot starts
         * as null.
         */
        override fun newArray(size: Int): Array<AdPlatformConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPlatformConfig> = Creator()
    }
}
