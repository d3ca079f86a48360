/*
 * Bundles six optional configuration sections into one object that can cross an Android Parcel.
 * writeToParcel emits the sections in a fixed order (basic, korea, emo, adfly, flat, platform).
 * Creator.createFromParcel reads them back in that same order, checking one int flag per section
 * and handing the rest of the parcel to that section's own CREATOR. Both methods must change
 * together, or every later section is read from the wrong position.
 */
package com.tallanex.minicloudsdk.config

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minicloudsdk.config.adfly.PublicationAdFly
import com.tallanex.minicloudsdk.config.flat.PublicationFlat
import com.tallanex.minicloudsdk.config.india.PublicationEmo
import com.tallanex.minicloudsdk.config.korea.PublicationKoreaAll
import com.tallanex.minicloudsdk.config.platform.PlatformConfig

/**
 * Every section defaults to null, so SdkConfig() parcels as six 0 flags and nothing else.
 */
data class SdkConfig(
        var basic: BasicConfig ?= null,
        var publication_korea: PublicationKoreaAll ?= null,
        var publication_emo: PublicationEmo ?= null,
        var publication_adfly: PublicationAdFly ?= null,
        var publication_flat: PublicationFlat ?= null,
        var platform: PlatformConfig ?= null
) : Parcelable {
    /**
     * Returning 0 declares that the parcelled content holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    // Each section is written as a presence flag (0/1) followed by its content when present
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the mutable property into a local lets Kotlin smart-cast it to non-null for the
        // write call below.
        val basic = this.basic
        if (basic == null) out.writeInt(0) else {
            out.writeInt(1)
            basic.writeToParcel(out, flags)
        }
        val publication_korea = this.publication_korea
        if (publication_korea == null) out.writeInt(0) else {
            out.writeInt(1)
            publication_korea.writeToParcel(out, flags)
        }
        val publication_emo = this.publication_emo
        if (publication_emo == null) out.writeInt(0) else {
            out.writeInt(1)
            publication_emo.writeToParcel(out, flags)
        }
        val publication_adfly = this.publication_adfly
        if (publication_adfly == null) out.writeInt(0) else {
            out.writeInt(1)
            publication_adfly.writeToParcel(out, flags)
        }
        val publication_flat = this.publication_flat
        if (publication_flat == null) out.writeInt(0) else {
            out.writeInt(1)
            publication_flat.writeToParcel(out, flags)
        }
        val platform = this.platform
        if (platform == null) out.writeInt(0) else {
            out.writeInt(1)
            platform.writeToParcel(out, flags)
        }
    }

    /**
     * Used through CREATOR, which the Android parcel machinery looks up by name.
     */
    class Creator : Parcelable.Creator<SdkConfig> {
        override fun createFromParcel(parcel: Parcel): SdkConfig {
            // Kotlin evaluates constructor arguments left to right, so each readInt consumes the
            // flag just before its section. For example, a config with only platform set reads
            // 0,0,0,0,0 and then 1 plus the platform data.
            return SdkConfig(
                    if (parcel.readInt() == 0)
                        null
                    else
                        BasicConfig.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PublicationKoreaAll.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PublicationEmo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PublicationAdFly.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PublicationFlat.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0)
                        null
                    else
                        PlatformConfig.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an all-null array of the requested length; filling it is left to the caller.
         */
        override fun newArray(size: Int): Array<SdkConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkConfig> = Creator()
    }
}
