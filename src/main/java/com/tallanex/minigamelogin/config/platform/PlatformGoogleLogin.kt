/*
 * Holds the Google login switch and server client id. They are written to a Parcel as an int flag
 * followed by one string, and the parcel constructor reads them back in that order.
 */
package com.tallanex.minigamelogin.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformGoogleLogin(
    var enable: Boolean = false,
    var server_client_id: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(server_client_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlatformGoogleLogin> {
        override fun createFromParcel(parcel: Parcel): PlatformGoogleLogin {
            return PlatformGoogleLogin(parcel)
        }

        override fun newArray(size: Int): Array<PlatformGoogleLogin?> {
            return arrayOfNulls(size)
        }
    }
}
