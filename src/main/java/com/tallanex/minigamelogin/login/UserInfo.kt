/*
 * User profile and tokens from a login, parcelable so it can pass between Android components.
 * Fields are written and read in the same fixed order, userId through userPhotoUrl, so changing
 * the order on either side alone mixes up the values. Nulls survive the round trip because
 * readString can return null.
 */
package com.tallanex.minigamelogin.login

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    var userId: String? = "", var userName: String? = "", var userToken: String? = "", var userAccessToken: String? = "",
    var userPhotoUrl: String? = ""
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(userToken)
        parcel.writeString(userAccessToken)
        parcel.writeString(userPhotoUrl)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(parcel)

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
