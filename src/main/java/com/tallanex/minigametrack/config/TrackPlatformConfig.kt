/*
 * Bundles optional settings for several tracking platforms, plus a Korea publication switch, into
 * one Parcelable object. writeToParcel writes the fields in constructor order, with an int flag
 * before each nullable config and the boolean written as an int. CREATOR reads the same sequence
 * and calls a nested type's CREATOR only when its flag is nonzero, so both methods must keep the
 * same field order.
 */
package com.tallanex.minigametrack.config

import android.os.Parcel
import android.os.Parcelable
import com.tallanex.minigametrack.config.india.EmoTrackConfig
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.config.platform.PlatformAppsFlyer
import com.tallanex.minigametrack.config.platform.PlatformGoogleAnalytics
import com.tallanex.minigametrack.config.platform.PlatformSingular
import com.tallanex.minigametrack.config.platform.PlatformTenjin

data class TrackPlatformConfig(
    var emoTrackConfig: EmoTrackConfig? = null,
    var koreaPublicationEnable: Boolean = false,
    var adjust: PlatformAdjust? = null,
    var appsflyer: PlatformAppsFlyer? = null,
    var singular: PlatformSingular? = null,
    var google_analytics: PlatformGoogleAnalytics? = null,
    var tenjin: PlatformTenjin? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackPlatformConfig> {
            override fun createFromParcel(source: Parcel): TrackPlatformConfig {
                // Kotlin evaluates these arguments left to right, so each readInt lines up with
                // the matching write; for a null emoTrackConfig and a true switch, the stream
                // starts 0, 1, and the adjust flag comes next.
                return TrackPlatformConfig(
                    if (source.readInt() != 0)  EmoTrackConfig.CREATOR.createFromParcel(source) else null,
                    source.readInt() != 0,
                    if (source.readInt() != 0)  PlatformAdjust.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0)  PlatformAppsFlyer.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0)  PlatformSingular.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0)  PlatformGoogleAnalytics.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0)  PlatformTenjin.CREATOR.createFromParcel(source) else null,
                )
            }

            override fun newArray(size: Int): Array<TrackPlatformConfig?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable config is written as a presence flag (1/0) followed by its own data
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // run returns the Unit from writeToParcel, which is never null, so the elvis branch writes
        // 0 only when the field itself is null.
        emoTrackConfig?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (koreaPublicationEnable) 1 else 0)


        adjust?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)

        appsflyer?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)

        singular?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)

        google_analytics?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)

        // Tenjin is written last; a new field must go at the same position here and in CREATOR, or
        // every later read shifts.
        tenjin?.run {
            dest.writeInt(1)
            this.writeToParcel(dest,flags)
        } ?: dest.writeInt(0)
    }
}
