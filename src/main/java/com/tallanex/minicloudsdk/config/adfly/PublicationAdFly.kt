/*
 * Holds one configuration section: an enable switch and two optional id strings. It is parcelled
 * as an int followed by the two strings, and Creator reads them back in the same order.
 */
package com.tallanex.minicloudsdk.config.adfly

import android.os.Parcel
import android.os.Parcelable

data class PublicationAdFly(
        var enable: Boolean = false,
        var original_application_id: String? = null,
        var application_id: String? = null
) : Parcelable {
    /**
     * Unlike the primary constructor's null defaults, this no-argument form sets both ids to empty
     * strings.
     */
    constructor() : this(false, "", "")

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Boolean travels as 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (enable) 1 else 0)
        out.writeString(original_application_id)
        out.writeString(application_id)
    }

    class Creator : Parcelable.Creator<PublicationAdFly> {
        override fun createFromParcel(parcel: Parcel): PublicationAdFly {
            // Argument order mirrors writeToParcel, so original_application_id is read before
            // application_id.
            return PublicationAdFly(parcel.readInt() != 0, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PublicationAdFly?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicationAdFly> = Creator()
    }
}
