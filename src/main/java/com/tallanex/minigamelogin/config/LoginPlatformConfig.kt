/*
 * Holds the optional Google and Facebook login settings and moves them through an Android Parcel.
 * Each setting is written as an int flag, 1 when present and 0 when null, followed by that
 * setting's own fields. The parcel constructor reads flags and fields back in the same order,
 * Google before Facebook, so both sides must change together.
 */
package com.tallanex.minigamelogin.config

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minigamelogin.config.platform.PlatformFacebookLogin
import com.tallanex.minigamelogin.config.platform.PlatformGoogleLogin

data class LoginPlatformConfig(
    var google_login: PlatformGoogleLogin? = null,
    var facebook_login: PlatformFacebookLogin? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            PlatformGoogleLogin.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            PlatformFacebookLogin.createFromParcel(parcel)
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        google_login?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            // An absent setting writes only its flag, so the reader knows to skip its fields.
            parcel.writeInt(0)
        }

        facebook_login?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginPlatformConfig> {
        override fun createFromParcel(parcel: Parcel): LoginPlatformConfig {
            return LoginPlatformConfig(parcel)
        }

        override fun newArray(size: Int): Array<LoginPlatformConfig?> {
            return arrayOfNulls(size)
        }
    }
}
