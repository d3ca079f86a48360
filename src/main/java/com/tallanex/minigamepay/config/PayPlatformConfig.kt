/*
 * Holds the payment platform settings and writes them to and reads them from an Android Parcel, so
 * they can be passed between components. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order: server path, flag, Google settings, IVN settings. Each nullable
 * platform block is preceded by an int marker, and the nested type's own parcel code reads or
 * writes its fields.
 */
package com.tallanex.minigamepay.config

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minigamepay.config.platform.PlatformGooglePay
import com.tallanex.minigamepay.config.platform.PlatformIVNPay

data class PayPlatformConfig(

    /**
     * iap pay sdk request server address
     */
    var payServerPath:String = "",

    var emoPayEnable:Boolean = false,
    /**
     * Google payment setting parameters
     */
    var google_pay:PlatformGooglePay? = null,
    /**
     * IVN payment setting parameters
     */
    var ivn_pay:PlatformIVNPay? = null,
) : Parcelable {

    override fun toString(): String {
        return "PayPlatformConfig(payServerPath='$payServerPath', emoPayEnable=$emoPayEnable, google_pay=$google_pay, ivn_pay=$ivn_pay)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payServerPath)
        // The Boolean is stored as an int. It is read back as nonzero, so 1 becomes true and 0
        // becomes false.
        parcel.writeInt(if (emoPayEnable) 1 else 0)
        // The presence marker comes first. For example, with google_pay null and ivn_pay set, the
        // writes are 0, then 1, then the IVN fields.
        if (google_pay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            google_pay?.writeToParcel(parcel, flags)
        }

        if (ivn_pay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ivn_pay?.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<PayPlatformConfig> {
        override fun createFromParcel(parcel: Parcel): PayPlatformConfig {
            return PayPlatformConfig(
                parcel.readString()!!,
                parcel.readInt() !=0,
                when (parcel.readInt()){
                    // Only 0 means absent. Any other marker value causes the nested block to be
                    // read.
                    0 -> null
                    else -> PlatformGooglePay.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()){
                    0 -> null
                    else -> PlatformIVNPay.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PayPlatformConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPlatformConfig> = Creator()
    }
}
