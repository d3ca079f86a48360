/*
 * Carries an on/off flag and two nullable application ids through an Android Parcel. writeToParcel
 * writes the flag as an int and then the two strings, and Creator.createFromParcel reads them back
 * in that same order, so the two must change together.
 */
package com.tallanex.minicloudsdk.config.flat

import android.os.Parcel
import android.os.Parcelable

class PublicationFlat(
    var enable: Boolean = false,
    var original_application_id: String? = "",
    var application_id: String? = ""
) : Parcelable {
    override fun toString(): String {
        return "PublicationFlat(enable=$enable, original_application_id=$original_application_id, application_id=$application_id)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stored as 1 or 0; reading treats any nonzero int as true.
        dest.writeInt(if (enable) 1 else 0)
        dest.writeString(original_application_id)
        dest.writeString(application_id)
    }

    class Creator : Parcelable.Creator<PublicationFlat> {

        override fun createFromParcel(parcel: Parcel): PublicationFlat {
            return PublicationFlat(parcel.readInt() != 0, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<PublicationFlat>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicationFlat> = Creator()
    }
}
