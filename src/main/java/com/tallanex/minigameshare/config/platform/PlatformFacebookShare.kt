/*
 * Holds the Facebook share switch, app id and client token, and packs them into a Parcel as an int
 * flag followed by two strings.
 */
package com.tallanex.minigameshare.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformFacebookShare(
        var enable: Boolean = false,
        var appid: String? = "",
        var client_token: String? = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PlatformFacebookShare> {
        override fun createFromParcel(parcel: Parcel): PlatformFacebookShare {
            // Fields must be read in the exact order writeToParcel writes them: any nonzero int
            // means enabled, and a null string comes back as null rather than empty.
            return with(parcel) {
                PlatformFacebookShare(
                        readInt()!=0,
                        readString(),
                        readString()
                )
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<PlatformFacebookShare>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(if (enable) 1 else 0)
            writeString(appid)
            writeString(client_token)
        }
    }
}
