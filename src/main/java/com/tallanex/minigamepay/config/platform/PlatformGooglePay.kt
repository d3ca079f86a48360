/*
 * Describes a Google Pay setting: an enabled flag and goods ids split into consumable,
 * non-consumable and subscription lists. It is sent through an Android Parcel as one int flag
 * followed by three string lists, and Creator reads them in exactly that order. equals and
 * hashCode compare the lists by contents, and hashCode counts a null list as 0.
 */
package com.tallanex.minigamepay.config.platform

import android.os.Parcel
import android.os.Parcelable

data class PlatformGooglePay (
	var enable: Boolean = false,
	var consumable_goods: ArrayList<String>? = ArrayList(),
	var not_consumable_goods: ArrayList<String>? = ArrayList(),
	var subscription_goods: ArrayList<String>? = ArrayList()
): Parcelable {
	override fun toString(): String {
		return "PlatformGooglePay(enable=$enable, consumable_goods=$consumable_goods, not_consumable_goods=$not_consumable_goods, subscription_goods=$subscription_goods)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PlatformGooglePay) return false

		if (enable != other.enable) return false
		if (consumable_goods != other.consumable_goods) return false
		if (not_consumable_goods != other.not_consumable_goods) return false
		if (subscription_goods != other.subscription_goods) return false

		return true
	}

	override fun hashCode(): Int {
		// The flag seeds the hash with 1 or 0. For example, enable=true with all three lists null
		// gives ((1*31+0)*31+0)*31+0 = 29791.
		var result = if (enable) 1 else 0
		result = 31 * result + (consumable_goods?.hashCode() ?: 0)
		result = 31 * result + (not_consumable_goods?.hashCode() ?: 0)
		result = 31 * result + (subscription_goods?.hashCode() ?: 0)
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Stored as 1 or 0; createFromParcel treats any nonzero int as true.
		parcel.writeInt(if (enable) 1 else 0)
		// writeStringList accepts a null list and createStringArrayList returns null for it, so a
		// null list comes back as null rather than empty.
		parcel.writeStringList(consumable_goods)
		parcel.writeStringList(not_consumable_goods)
		parcel.writeStringList(subscription_goods)
	}

	class Creator : Parcelable.Creator<PlatformGooglePay> {
		override fun createFromParcel(parcel: Parcel): PlatformGooglePay {
			return PlatformGooglePay(
				(parcel.readInt() != 0),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList()
			)
		}

		override fun newArray(size: Int): Array<PlatformGooglePay?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PlatformGooglePay> = Creator()
	}
}
