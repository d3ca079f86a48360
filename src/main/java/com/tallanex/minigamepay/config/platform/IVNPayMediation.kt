/*
 * Pairs a mediation name with a numeric id, which defaults to -1, and carries them through an
 * Android Parcel as a string followed by an int. PlatformIVNPay writes these records inline inside
 * its own parcel, so this field order is also part of that outer layout.
 */
package com.tallanex.minigamepay.config.platform

import android.os.Parcel
import android.os.Parcelable

data class IVNPayMediation (
	var mediation_name: String = "",
	var mediation_id: Int = -1
): Parcelable {
	override fun toString(): String {
		return "IVNPayMediation(mediation_name=$mediation_name, mediation_id=$mediation_id)"
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is IVNPayMediation) return false

		if (mediation_name != other.mediation_name) return false
		if (mediation_id != other.mediation_id) return false

		return true
	}

	override fun hashCode(): Int {
		var result = mediation_name.hashCode()
		// The int id is added directly to the running hash, so a name hashing to h with id 3 gives
		// 31*h + 3.
		result = 31 * result + mediation_id
		return result
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(mediation_name)
		parcel.writeInt(mediation_id)
	}

	class Creator : Parcelable.Creator<IVNPayMediation> {
		override fun createFromParcel(parcel: Parcel): IVNPayMediation {
			// Reads the name and then the id, mirroring writeToParcel; the !! throws if the string
			// slot holds null.
			return IVNPayMediation(parcel.readString()!!, parcel.readInt())
		}

		override fun newArray(size: Int): Array<IVNPayMediation?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<IVNPayMediation> = Creator()
	}
}
