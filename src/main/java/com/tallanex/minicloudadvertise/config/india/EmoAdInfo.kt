/*
 * Holds the settings for three optional ad slots (interstitial, rewarded video, banner) and
 * carries them across an Android Parcel. Each slot is an EmoAdParams or null, and equality and
 * hashing compare the three slots one by one. writeToParcel and the Parcel constructor must stay
 * in step, because the reader takes values in exactly the order the writer emitted them.
 */
package com.tallanex.minicloudadvertise.config.india

import android.os.Parcel
import android.os.Parcelable

data class EmoAdInfo(
    var interstitial: EmoAdParams?,
    var rewarded_video: EmoAdParams?,
    var banner: EmoAdParams?
) : Parcelable {
    /**
     * The no-argument form fills every slot with an EmoAdParams built by its own no-argument
     * constructor rather than null, so writing a default instance emits a presence value of 1
     * three times.
     */
    constructor() : this(EmoAdParams(), EmoAdParams(), EmoAdParams())

    override fun toString(): String {
        return "EmoAdInfo(interstitial=${interstitial}, rewarded_video=${rewarded_video}, banner=${banner})"
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmoAdInfo) {
            return false
        }
        if (interstitial != other.interstitial) {
            return false
        }
        if (rewarded_video != other.rewarded_video) {
            return false
        }
        if (banner != other.banner) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode extension returns 0 for a null slot, so an instance with all three
        // slots null hashes to 0.
        var result = interstitial.hashCode()
        result = result * 31 + (rewarded_video.hashCode())
        result = result * 31 + (banner.hashCode())
        return result
    }

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        interstitial.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        rewarded_video.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        banner.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Each readInt consumes a presence flag before the optional EmoAdParams body. Arguments are
     * evaluated left to right, which matches the write order interstitial, rewarded_video, banner.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else EmoAdParams.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EmoAdParams.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EmoAdParams.CREATOR.createFromParcel(parcel) }
    )

    companion object CREATOR : Parcelable.Creator<EmoAdInfo> {
        override fun createFromParcel(parcel: Parcel): EmoAdInfo {
            return EmoAdInfo(parcel)
        }

        override fun newArray(size: Int): Array<EmoAdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
