/*
 * Carries the per-platform share settings across Parcel boundaries, holding only an optional
 * Facebook entry that it writes and reads through that entry's own parcel methods.
 */
package com.tallanex.minigameshare.config

import android.os.Parcel
import android.os.Parcelable

import com.tallanex.minigameshare.config.platform.PlatformFacebookShare

data class SharePlatformConfig(
        var facebook_share: PlatformFacebookShare? = null

): Parcelable {
    companion object CREATOR : Parcelable.Creator<SharePlatformConfig> {
        override fun createFromParcel(parcel: Parcel): SharePlatformConfig {
            return with(parcel) {
                SharePlatformConfig(
                        if (readInt() == 0) null else PlatformFacebookShare.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<SharePlatformConfig>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A 1 or 0 marker goes before the nested object so createFromParcel knows whether to
            // read one; both sides must keep this order.
            facebook_share?.let {
                writeInt(1)
                it.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }
}
