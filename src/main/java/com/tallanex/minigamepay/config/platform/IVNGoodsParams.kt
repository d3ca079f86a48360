/*
 * Holds a goods id and an amount, both as strings, and carries them through an Android Parcel.
 * writeToParcel writes the two fields in declaration order, and Creator reads them back in that
 * same order, so both sides must change together.
 */
package com.tallanex.minigamepay.config.platform

import android.os.Parcel
import android.os.Parcelable

data class IVNGoodsParams (
	var goods_id: String = "",
	var amount: String = ""
): Parcelable {
	override fun toString(): String {
		return "IVNGoodsParams(goods_id=$goods_id, amount='$amount')"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is IVNGoodsParams) return false

		if (goods_id != other.goods_id) return false
		if (amount != other.amount) return false

		return true
	}

	override fun hashCode(): Int {
		var result = goods_id.hashCode()
		result = 31 * result + amount.hashCode()
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(goods_id)
		parcel.writeString(amount)
	}

	class Creator : Parcelable.Creator<IVNGoodsParams> {
		override fun createFromParcel(parcel: Parcel): IVNGoodsParams {
			// The reads must follow the write order, goods_id then amount. The !! throws if the
			// parcel holds a null string at either position.
			return IVNGoodsParams(parcel.readString()!!, parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<IVNGoodsParams?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<IVNGoodsParams> = Creator()
	}
}
