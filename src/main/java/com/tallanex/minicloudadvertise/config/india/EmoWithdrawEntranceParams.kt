/*
 * Holds the settings for a withdraw entrance: an optional list of icon strings, an auto-show flag,
 * and four integers named for width, height, x and y percentages. writeToParcel emits the list,
 * then the flag as an int, then the four ints. The Parcel constructor reads that sequence back in
 * the same order. Its named arguments keep the top-to-bottom evaluation order, so the field order
 * there must still match the writes.
 */
package com.tallanex.minicloudadvertise.config.india

import android.os.Parcel
import android.os.Parcelable

data class EmoWithdrawEntranceParams(
    var icon: ArrayList<String>?,
    var auto_show: Boolean,
    var percentage_width: Int,
    var percentage_height: Int,
    var percentage_x: Int,
    var percentage_y: Int
) : Parcelable {
    constructor() : this(
        arrayListOf(),
        false,
        0,
        0,
        0,
        0
    )

    override fun toString(): String {
        return "EmoWithdrawEntranceParams(icon=${icon}, auto_show=${auto_show}, percentage_width=${percentage_width}, percentage_height=${percentage_height}, percentage_x=${percentage_x}, percentage_y=${percentage_y})"
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmoWithdrawEntranceParams) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (auto_show != other.auto_show) {
            return false
        }
        if (percentage_width != other.percentage_width) {
            return false
        }
        if (percentage_height != other.percentage_height) {
            return false
        }
        if (percentage_x != other.percentage_x) {
            return false
        }
        if (percentage_y != other.percentage_y) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Int.hashCode returns the value itself, and an empty ArrayList hashes to 1. For a default
        // instance the result therefore runs 1, 31, 961, 29791, 923521, 28629151.
        var result = icon.hashCode()
        result = result * 31 + (if (auto_show) 1 else 0)
        result = result * 31 + (percentage_width.hashCode())
        result = result * 31 + (percentage_height.hashCode())
        result = result * 31 + (percentage_x.hashCode())
        result = result * 31 + (percentage_y.hashCode())
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList accepts a null list, and createStringArrayList then returns null, so a
        // null icon list survives the round trip without a separate presence flag.
        parcel.writeStringList(icon)
        // auto_show is stored as 1 or 0, and the read side treats any nonzero value as true.
        parcel.writeInt(if (auto_show) 1 else 0)
        parcel.writeInt(percentage_width)
        parcel.writeInt(percentage_height)
        parcel.writeInt(percentage_x)
        parcel.writeInt(percentage_y)
    }

    constructor(parcel: Parcel) : this(
        icon = parcel.createStringArrayList(),
        auto_show = parcel.readInt() != 0,
        percentage_width = parcel.readInt(),
        percentage_height = parcel.readInt(),
        percentage_x = parcel.readInt(),
        percentage_y = parcel.readInt()
    )

    companion object CREATOR : Parcelable.Creator<EmoWithdrawEntranceParams> {
        override fun createFromParcel(parcel: Parcel): EmoWithdrawEntranceParams {
            return EmoWithdrawEntranceParams(parcel)
        }

        override fun newArray(size: Int): Array<EmoWithdrawEntranceParams?> {
            return arrayOfNulls(size)
        }
    }
}
