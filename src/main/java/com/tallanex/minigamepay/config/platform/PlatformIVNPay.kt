/*
 * Describes an enabled payment setup with its pay mediations, supported country codes, and goods
 * with amounts grouped as consumable, non-consumable and subscription. writeToParcel flattens it
 * field by field, nesting each IVNPayMediation and IVNGoodsParams through its own writeToParcel.
 * Creator reads the fields back in the identical order, so changing the order or markers on one
 * side shifts every later read. A null list and an empty list stay distinct after the round trip.
 */
package com.tallanex.minigamepay.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformIVNPay (
	var enable: Boolean = false,
	var pay_mediation: ArrayList<IVNPayMediation>? = ArrayList(),
	var support_country: ArrayList<String>? = ArrayList(),
	var consumable_goods: ArrayList<IVNGoodsParams>? = ArrayList(),
	var not_consumable_goods: ArrayList<IVNGoodsParams>? = ArrayList(),
	var subscription_goods: ArrayList<IVNGoodsParams>? = ArrayList()
): Parcelable {
	override fun toString(): String {
		return "PlatformIVNPay(enable=$enable, pay_mediation=$pay_mediation, support_country=$support_country, consumable_goods=$consumable_goods, not_consumable_goods=$not_consumable_goods, subscription_goods=$subscription_goods)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PlatformIVNPay) return false

		if (enable != other.enable) return false
		if (pay_mediation != other.pay_mediation) return false
		if (support_country != other.support_country) return false
		if (consumable_goods != other.consumable_goods) return false
		if (not_consumable_goods != other.not_consumable_goods) return false
		if (subscription_goods != other.subscription_goods) return false

		return true
	}

	override fun hashCode(): Int {
		// Uses the same 31-multiplier chain as PlatformGooglePay; each null list adds 0.
		var result = if (enable) 1 else 0
		result = 31 * result + (pay_mediation?.hashCode() ?: 0)
		result = 31 * result + (support_country?.hashCode() ?: 0)
		result = 31 * result + (consumable_goods?.hashCode() ?: 0)
		result = 31 * result + (not_consumable_goods?.hashCode() ?: 0)
		result = 31 * result + (subscription_goods?.hashCode() ?: 0)
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (enable) 1 else 0)

		// each nullable list is written as a presence flag, then its size and items
		if (pay_mediation == null) {
			// A 0 marker means null, and no size follows, so the reader must not read a size here.
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Items are written inline with no per-item type tag, so the reader must know the
			// element type. Each IVNPayMediation adds one string and one int.
			parcel.writeInt(pay_mediation!!.size)
			for (item in pay_mediation!!) {
				item.writeToParcel(parcel, flags)
			}
		}

		// This list uses Parcel's own string-list encoding instead of the flag and size scheme,
		// matching createStringArrayList in Creator.
		parcel.writeStringList(support_country)

		if (consumable_goods == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// Each IVNGoodsParams item adds two strings after the size.
			parcel.writeInt(consumable_goods!!.size)
			for (item in consumable_goods!!) {
				item.writeToParcel(parcel, flags)
			}
		}

		if (not_consumable_goods == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(not_consumable_goods!!.size)
			for (item in not_consumable_goods!!) {
				item.writeToParcel(parcel, flags)
			}
		}

		if (subscription_goods == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(subscription_goods!!.size)
			for (item in subscription_goods!!) {
				item.writeToParcel(parcel, flags)
			}
		}
	}

	class Creator : Parcelable.Creator<PlatformIVNPay> {
		override fun createFromParcel(parcel: Parcel): PlatformIVNPay {
			// Arguments are evaluated left to right, which keeps the reads in the same order as
			// the writes.
			return PlatformIVNPay(
				parcel.readInt() != 0,
				if (parcel.readInt() != 0)(ArrayList<IVNPayMediation>()).apply {
					val pay_mediation_length = parcel.readInt()
					for (i in 0 until pay_mediation_length) { add(IVNPayMediation.CREATOR.createFromParcel(parcel)) }
				} else null,
				parcel.createStringArrayList(),
				if (parcel.readInt() != 0)(ArrayList<IVNGoodsParams>()).apply {
					val consumable_goods_length = parcel.readInt()
					for (i in 0 until consumable_goods_length) { add(IVNGoodsParams.CREATOR.createFromParcel(parcel)) }
				} else null,
				if (parcel.readInt() != 0)(ArrayList<IVNGoodsParams>()).apply {
					val not_consumable_goods_length = parcel.readInt()
					for (i in 0 until not_consumable_goods_length) { add(IVNGoodsParams.CREATOR.createFromParcel(parcel)) }
				} else null,
				if (parcel.readInt() != 0)(ArrayList<IVNGoodsParams>()).apply {
					val subscription_goods_length = parcel.readInt()
					// A size of 0 after a flag of 1 produces an empty list, not null.
					for (i in 0 until subscription_goods_length) { add(IVNGoodsParams.CREATOR.createFromParcel(parcel)) }
				} else null
			)
		}

		override fun newArray(size: Int): Array<PlatformIVNPay?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PlatformIVNPay> = Creator()
	}
}
