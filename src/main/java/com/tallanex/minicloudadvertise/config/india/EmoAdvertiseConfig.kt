/*
 * Top-level advertising config made of an on/off flag, an optional EmoAdInfo holding the ad slots
 * and an optional EmoWithdrawEntranceParams, parcelled as one nested stream. The enable int comes
 * first, then a presence flag and body for each child. The Parcel constructor reads that sequence
 * back, handing each body to the child's CREATOR.
 */
package com.tallanex.minicloudadvertise.config.india

import android.os.Parcel
import android.os.Parcelable

data class EmoAdvertiseConfig(
    var enable: Boolean,
    var emo_ad: EmoAdInfo?,
    var withdraw_entrance: EmoWithdrawEntranceParams?
) : Parcelable {
    /**
     * A default instance is disabled but has non-null, default-built children, so parcelling it
     * writes both nested bodies.
     */
    constructor() : this(false, EmoAdInfo(), EmoWithdrawEntranceParams())

    override fun toString(): String {
        return "EmoAdvertiseConfig(enable=${enable}, emo_ad=${emo_ad}, withdraw_entrance=${withdraw_entrance})"
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmoAdvertiseConfig) {
            return false
        }
        if (enable != other.enable) {
            return false
        }
        if (emo_ad != other.emo_ad) {
            return false
        }
        if (withdraw_entrance != other.withdraw_entrance) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The Boolean seeds the hash as 1 or 0, and a null child adds 0. A disabled config with
        // both children null therefore hashes to 0, while an enabled one with both null hashes to
        // 1*31*31 = 961.
        var result = if (enable) 1 else 0
        result = result * 31 + (emo_ad.hashCode())
        result = result * 31 + (withdraw_entrance.hashCode())
        return result
    }

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        emo_ad.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        withdraw_entrance.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Any nonzero first int reads as enabled, not only the 1 that writeToParcel emits.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else EmoAdInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EmoWithdrawEntranceParams.CREATOR.createFromParcel(parcel) }
    )

    companion object CREATOR : Parcelable.Creator<EmoAdvertiseConfig> {
        override fun createFromParcel(parcel: Parcel): EmoAdvertiseConfig {
            return EmoAdvertiseConfig(parcel)
        }

        override fun newArray(size: Int): Array<EmoAdvertiseConfig?> {
            return arrayOfNulls(size)
        }
    }
}
