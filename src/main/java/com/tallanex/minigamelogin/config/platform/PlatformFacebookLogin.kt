/*
 * Holds the Facebook login switch, app id and client token, and writes them to a Parcel as an int
 * flag followed by two strings; the parcel constructor must read them back in that same order.
 */
package com.tallanex.minigamelogin.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformFacebookLogin(
    var enable: Boolean = false,
    var appid: String? = "",
    var client_token: String? = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(appid)
        parcel.writeString(client_token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformFacebookLogin> {
        override fun createFromParcel(parcel: Parcel): PlatformFacebookLogin {
            return PlatformFacebookLogin(parcel)
        }

        override fun newArray(size: Int): Array<PlatformFacebookLogin?> {
            return arrayOfNulls(size)
        }
    }
}
