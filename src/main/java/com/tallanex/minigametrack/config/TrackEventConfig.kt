/*
 * Holds one tracking event's name and code, and makes it Parcelable by writing both strings in a
 * fixed order and reading them back in that same order through CREATOR.
 */
package com.tallanex.minigametrack.config

import android.os.Parcel
import android.os.Parcelable

data class TrackEventConfig(
    var event_name: String? = "",
    var event_code: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackEventConfig> {
            override fun createFromParcel(source: Parcel): TrackEventConfig {
                // Reads the name and then the code, matching writeToParcel; a string written as
                // null comes back as null.
                return TrackEventConfig(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<TrackEventConfig?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.event_name)
        dest.writeString(this.event_code)
    }
}
