/*
 * Carries the Bugly crash-report switch and app id through an Android Parcel, writing the flag as
 * an int and then the id, and reading them back in that same order.
 */
package com.tallanex.minicloudsdk.config.platform

import android.os.Parcel
import android.os.Parcelable

class PlatformBugly(
    var enable: Boolean = false,
    var appid: String? = null
) : Parcelable {
    /**
     * The no-arg form sets appid to an empty string instead of the primary default of null.
     */
    constructor() : this(false, "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(appid)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PlatformBugly(enable=$enable, appid=$appid)"
    }

    companion object CREATOR : Parcelable.Creator<PlatformBugly> {
        override fun createFromParcel(parcel: Parcel): PlatformBugly {
            return PlatformBugly(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<PlatformBugly?> {
            return arrayOfNulls(size)
        }
    }
}
