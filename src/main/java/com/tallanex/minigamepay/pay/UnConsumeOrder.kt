/*
 * Holds one unconsumed order record and makes it Parcelable so it can be passed between Android
 * components. The Gson annotations map JSON keys onto property names that differ from them, such
 * as thirdUid onto userId. The parcel constructor reads values in the same order that
 * writeToParcel writes them: six strings, two ints, then ext.
 */
package com.tallanex.minigamepay.pay

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnConsumeOrder(
    @SerializedName("thirdUid")
    var userId: String?,
    @SerializedName("id")
    var cpOrderId: String?,
    @SerializedName("thirdOrderId")
    var sdkOrderId: String?,
    var productId: String?,
    @SerializedName("thirdPlatformId")
    var payType: String?,
    var gameId: String?,
    var orderState: Int,
    var quantity: Int,
    var ext: String?,
) : Parcelable {
    /**
     * Reads must follow writeToParcel field by field, because a parcel holds no names; adding or
     * moving a field on only one side shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(cpOrderId)
        dest.writeString(sdkOrderId)
        dest.writeString(productId)
        dest.writeString(payType)
        dest.writeString(gameId)
        dest.writeInt(orderState)
        dest.writeInt(quantity)
        dest.writeString(ext)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the platform looks up a static field of that name
     * when it rebuilds the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UnConsumeOrder> {
        override fun createFromParcel(parcel: Parcel): UnConsumeOrder {
            return UnConsumeOrder(parcel)
        }

        override fun newArray(size: Int): Array<UnConsumeOrder?> {
            return arrayOfNulls(size)
        }
    }

}
