/*
 * Bundles optional settings for ad networks, attribution trackers, payment, login, sharing, in-app
 * update and review, and crash reporting, and makes them Parcelable so one instance can travel
 * between Android components. Every field is nullable, so a service whose entry is null is simply
 * absent from the config. writeToParcel writes the twenty-one fields in declaration order and the
 * Parcel constructor reads them back in that same order, so any added, removed or reordered field
 * must change in both places. CREATOR is the entry point Android uses to rebuild instances from a
 * Parcel.
 */
package com.tallanex.minicloudsdk.config.platform

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.tallanex.minicloudadvertise.config.platform.PlatformAdFly
import com.tallanex.minicloudadvertise.config.platform.PlatformCrossPromotion
import com.tallanex.minicloudadvertise.config.platform.PlatformFlat
import com.tallanex.minicloudadvertise.config.platform.PlatformIronSource
import com.tallanex.minicloudadvertise.config.platform.PlatformM150Ad
import com.tallanex.minicloudadvertise.config.platform.PlatformMaxAd
import com.tallanex.minicloudadvertise.config.platform.PlatformOkSpin
import com.tallanex.minicloudadvertise.config.platform.PlatformRoulax
import com.tallanex.minigamelogin.config.platform.PlatformFacebookLogin
import com.tallanex.minigamelogin.config.platform.PlatformGoogleLogin
import com.tallanex.minigamemall.config.platform.PlatformGoogleReview
import com.tallanex.minigamemall.config.platform.PlatformGoogleUpdate
import com.tallanex.minigamepay.config.platform.PlatformGooglePay
import com.tallanex.minigamepay.config.platform.PlatformIVNPay
import com.tallanex.minigameshare.config.platform.PlatformFacebookShare
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.config.platform.PlatformAppsFlyer
import com.tallanex.minigametrack.config.platform.PlatformGoogleAnalytics
import com.tallanex.minigametrack.config.platform.PlatformSingular
import com.tallanex.minigametrack.config.platform.PlatformTenjin

/**
 * 应用启动参数
 */
@Keep
data class PlatformConfig(
    var m150ad: PlatformM150Ad? = null,                      /*150广告*/
    var max: PlatformMaxAd? = null,                          /*MAX广告*/
    var ironsource: PlatformIronSource? = null,              /*ironsource广告*/
    var adfly: PlatformAdFly? = null,                        /*adfly广告*/
    var okspin: PlatformOkSpin? = null,                      /*okspin广告*/
    var flat: PlatformFlat? = null,                          /*Flat广告*/
    var roulax: PlatformRoulax? = null,                      /*Roulax广告*/
    var crosspromotion: PlatformCrossPromotion? = null,      /*CrossPromotion广告*/
    var adjust: PlatformAdjust? = null,                      /*adjust埋点*/
    var appsflyer: PlatformAppsFlyer? = null,                /*AppsFlyer埋点*/
    var singular: PlatformSingular? = null,                  /*Singular埋点*/
    var google_analytics: PlatformGoogleAnalytics? = null,   /*GoogleAnalytics埋点*/
    var tenjin: PlatformTenjin? = null,                      /*Tenjin埋点*/
    var google_pay: PlatformGooglePay? = null,               /*Google订单账号*/
    var ivn_pay: PlatformIVNPay? = null,                     /*IVN订单账号*/
    var google_login: PlatformGoogleLogin? = null,           /*Google登录账号*/
    var facebook_login: PlatformFacebookLogin? = null,       /*Facebook登录账号*/
    var facebook_share: PlatformFacebookShare? = null,       /*Facebook分享账号*/
    var google_update: PlatformGoogleUpdate? = null,         /*Google应用内更新*/
    var google_review: PlatformGoogleReview? = null,         /*Google应用内评价*/
    var bugly: PlatformBugly? = null                         /*Bugly CrashReport*/
) : Parcelable {
    // Reads positionally in exactly the order writeToParcel wrote, since a Parcel carries no field
    // names; Kotlin evaluates arguments left to right, so the nth read fills the nth parameter.
    // Each readParcelable returns null where a null was written, and uses this class's loader to
    // load the recorded class. The last argument reads the int flag: 0 gives null and reads
    // nothing more, otherwise PlatformBugly's creator reads its data inline. Example: a config
    // with only bugly set is read as twenty nulls, then flag 1, then bugly's fields.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        parcel.readParcelable(PlatformConfig::class.java.classLoader),
        if (parcel.readInt() == 0) null else PlatformBugly.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the value's class name before its data, or a null marker, so the
        // reader can rebuild each nested type or null without a flag of its own.
        parcel.writeParcelable(m150ad, flags)
        parcel.writeParcelable(max, flags)
        parcel.writeParcelable(ironsource, flags)
        parcel.writeParcelable(adfly, flags)
        parcel.writeParcelable(okspin, flags)
        parcel.writeParcelable(flat, flags)
        parcel.writeParcelable(roulax, flags)
        parcel.writeParcelable(crosspromotion, flags)
        parcel.writeParcelable(adjust, flags)
        parcel.writeParcelable(appsflyer, flags)
        parcel.writeParcelable(singular, flags)
        parcel.writeParcelable(google_analytics, flags)
        parcel.writeParcelable(tenjin, flags)
        parcel.writeParcelable(google_pay, flags)
        parcel.writeParcelable(ivn_pay, flags)
        parcel.writeParcelable(google_login, flags)
        parcel.writeParcelable(facebook_login, flags)
        parcel.writeParcelable(facebook_share, flags)
        parcel.writeParcelable(google_update, flags)
        parcel.writeParcelable(google_review, flags)
        // An explicit flag is needed because bugly is written through its own writeToParcel, which
        // records neither class name nor null marker; the constructor checks this int before
        // calling PlatformBugly.CREATOR.
        parcel.writeInt(if (bugly == null) 0 else 1)
        // Nothing follows the flag when bugly is null, matching the reader, which stops after
        // reading 0.
        bugly?.writeToParcel(parcel, flags)
    }

    // Returns 0, meaning no file descriptors are declared among the contents.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion object CREATOR yields the static CREATOR field that Android's
    // Parcelable contract looks up by name on the class.
    companion object CREATOR : Parcelable.Creator<PlatformConfig> {
        override fun createFromParcel(parcel: Parcel): PlatformConfig {
            // Delegates to the secondary constructor, so the read order lives in one place.
            return PlatformConfig(parcel)
        }

        /**
         * Called when a typed array of this class is read from a Parcel; the slots start null and
         * are filled afterwards.
         */
        override fun newArray(size: Int): Array<PlatformConfig?> {
            return arrayOfNulls(size)
        }
    }
}
