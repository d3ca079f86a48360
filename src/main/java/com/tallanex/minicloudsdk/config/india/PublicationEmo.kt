/*
 * Carries a publication's flag, ids, keys and two nested parcelable settings objects through an
 * Android Parcel. writeToParcel emits the flag as an int, then eight strings, then the two nested
 * objects, and Creator.createFromParcel rebuilds the object by reading in exactly that order,
 * passing values positionally to the constructor. Adding, removing or reordering a field means
 * changing the writer, the reader and the constructor order together.
 */
package com.tallanex.minicloudsdk.config.india

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minicloudadvertise.config.india.EmoAdInfo
import com.tallanex.minicloudadvertise.config.india.EmoWithdrawEntranceParams

data class PublicationEmo(
    var enable: Boolean = false,
    var original_application_id: String? = "",
    var application_id: String? = "",
    var emo_channel_id: String? = "",
    var facebook_id: String? = "",
    var facebook_client_token: String? = "",
    var google_server_client_id: String? = "",
    var admob_id: String? = "",
    var adjust_key: String? = "",
    var emo_ad: EmoAdInfo? = EmoAdInfo(),
    var withdraw_entrance: EmoWithdrawEntranceParams? = EmoWithdrawEntranceParams()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as 1 or 0; the reader maps any nonzero int to true.
        dest.writeInt(if (enable) 1 else 0)
        dest.writeString(original_application_id)
        dest.writeString(application_id)
        dest.writeString(emo_channel_id)
        dest.writeString(facebook_id)
        dest.writeString(facebook_client_token)
        dest.writeString(google_server_client_id)
        dest.writeString(admob_id)
        dest.writeString(adjust_key)
        // writeParcelable records the object's class name before its contents, or a null marker
        // when the field is null, which readParcelable needs on the other side.
        dest.writeParcelable(emo_ad, flags)
        dest.writeParcelable(withdraw_entrance, flags)
    }

    class Creator : Parcelable.Creator<PublicationEmo> {

        override fun createFromParcel(parcel: Parcel): PublicationEmo {
            // Positional arguments must line up with the write order: flag, the eight strings from
            // original_application_id to adjust_key, then emo_ad and withdraw_entrance, both
            // resolved through this class's class loader.
            return PublicationEmo(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable<EmoAdInfo>(PublicationEmo::class.java.classLoader),
                parcel.readParcelable<EmoWithdrawEntranceParams>(PublicationEmo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PublicationEmo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublicationEmo> = Creator()
    }
}
