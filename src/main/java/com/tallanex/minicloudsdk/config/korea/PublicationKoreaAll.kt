/*
 * Holds the Korea publication settings (an enable flag, app ids, Facebook and Google ids, and
 * AdMob info) and passes them between Android components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: one int flag, five strings, then the
 * AdMobInfo parcelable.
 */
package com.tallanex.minicloudsdk.config.korea

import android.os.Parcel
import android.os.Parcelable

import com.tallanex.minicloudadvertise.config.korea.AdMobInfo

data class PublicationKoreaAll(
    var enable: Boolean,
    var original_application_id: String?,
    var application_id: String?,
    var facebook_id: String? = null,
    var facebook_client_token: String? = null,
    var google_server_client_id: String? = null,
    var admob: AdMobInfo?,
) : Parcelable {

    /**
     * The no-arg form gives a disabled config with empty strings and a new AdMobInfo, not the null
     * defaults of the primary constructor.
     */
    constructor() : this(
        false,
        "",
        "",
        "",
        "",
        "",
        AdMobInfo()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0, and any non-zero int reads back as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(original_application_id)
        parcel.writeString(application_id)
        parcel.writeString(facebook_id)
        parcel.writeString(facebook_client_token)
        parcel.writeString(google_server_client_id)
        parcel.writeParcelable(admob, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicationKoreaAll> {
        override fun createFromParcel(parcel: Parcel): PublicationKoreaAll {
            // Reads fields in exactly the order they were written; admob is loaded with this
            // class's class loader and may come back null.
            return PublicationKoreaAll(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PublicationKoreaAll::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PublicationKoreaAll?> {
            return arrayOfNulls(size)
        }
    }
}
