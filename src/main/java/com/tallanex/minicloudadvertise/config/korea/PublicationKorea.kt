/*
 * Holds an enable switch, two optional application ids and optional AdMob settings, and carries
 * them through a Parcel. writeToParcel emits the switch as an int, then the two ids, then a flag
 * and the nested AdMobInfo, which writes its own groups; createFromParcel consumes the same
 * sequence in the same order.
 */
package com.tallanex.minicloudadvertise.config.korea

import android.os.Parcel
import android.os.Parcelable

data class PublicationKorea(
    var enable: Boolean,
    var original_application_id: String? ,
    var application_id: String?,
    var admob: AdMobInfo?

): Parcelable {
    /**
     * The no-arg form is disabled, with empty ids and a non-null default AdMobInfo.
     */
    constructor() : this(false, "", "", AdMobInfo())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(original_application_id)
        parcel.writeString(application_id)
        // A 0/1 presence flag precedes the nested object
        val admob = admob
        if (admob == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            admob.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PublicationKorea(enable=$enable, original_application_id=$original_application_id, application_id=$application_id, admob=$admob)"
    }

    companion object CREATOR : Parcelable.Creator<PublicationKorea> {
        override fun createFromParcel(parcel: Parcel): PublicationKorea {
            // Any non-zero int reads as true, so a written 1 gives enable = true.
            return PublicationKorea(
                enable = parcel.readInt()  != 0,
                original_application_id = parcel.readString(),
                application_id = parcel.readString(),
                admob = if (parcel.readInt() == 0) null else AdMobInfo.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<PublicationKorea?> {
            return arrayOfNulls(size)
        }
    }
}
