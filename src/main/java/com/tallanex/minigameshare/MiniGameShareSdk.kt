/*
 * Exposes a static facade that forwards sharing calls and activity lifecycle events to one
 * ShareHelper. Nothing happens until init() creates that helper: every forwarding method,
 * setConfig included, uses a safe call, so calls made before init() are dropped without notice.
 * The two listener properties are stored on the object itself and pushed to the current helper
 * whenever they change. init() hands the stored listeners to each new helper it builds.
 */
package com.tallanex.minigameshare

import android.app.Activity
import android.content.Intent
import com.tallanex.minigameshare.config.SharePlatformConfig
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo
import com.tallanex.minigameshare.share.ShareHelper
import com.tallanex.minigameshare.share.ShareMediation

/**
 * 分享入口
 */
object MiniGameShareSdk {
    @JvmStatic
    @JvmOverloads
    fun init(
        shareInitListener: ShareInitListener? = null,
        shareListener: MiniGameShareListener? = null
    ) {
        // Listeners passed here are stored; a listener not passed keeps the stored one, and the
        // helper gets the result.
        this.shareInitListener = shareInitListener ?: this.shareInitListener
        this.shareListener = shareListener ?: this.shareListener
        // Each init() builds a fresh helper that replaces the previous one, along with anything
        // that was set on the previous helper.
        shareHelper = ShareHelper(shareInitListener = this.shareInitListener, shareListener = this.shareListener)
    }

    @JvmStatic
    fun initShareModule(activity: Activity) {
        shareHelper?.initShareModule(activity)
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        shareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        shareHelper?.onDestroy(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        shareHelper?.onResume(activity)
    }

    @JvmStatic
    fun sharePhotos(
        mediation: ShareMediation,
        sharePhotos: List<MiniGameSharePhoto>
    ) {
        shareHelper?.sharePhotos(mediation, sharePhotos)
    }

    @JvmStatic
    fun shareLink(
        mediation: ShareMediation,
        shareLink: MiniGameShareLink
    ) {
        shareHelper?.shareLink(mediation, shareLink)
    }

    @JvmStatic
    fun shareMultipleMedium(
        mediation: ShareMediation,
        shareMedium: List<MiniGameShareMedium>
    ) {
        shareHelper?.shareMultipleMedium(mediation, shareMedium)
    }

    @JvmStatic
    fun shareVideo(
        mediation: ShareMediation,
        shareVideo: MiniGameShareVideo
    ) {
        shareHelper?.shareVideo(mediation, shareVideo)
    }

    @JvmStatic
    fun setConfig(sharePlatformConfig: SharePlatformConfig?) {
        // The config is kept only on the current helper, so it has to be set after init() and set
        // again after any later init().
        shareHelper?.sharePlatformConfig = sharePlatformConfig
    }


    /**
     * A value set before init() reaches the helper that init() later creates.
     */
    var shareListener: MiniGameShareListener? = null
        @JvmStatic
        set(value) {
            field = value
            shareHelper?.shareListener = value
        }

    var shareInitListener: ShareInitListener? = null
        set(value) {
            field = value
            shareHelper?.shareInitListener = value
        }

    /**
     * Plain static properties; this object does not pass either value to the helper.
     */
    @JvmStatic
    var shareAppPackage : String? = null

    @JvmStatic
    var shareItemClick : Boolean = false

    /**
     * Null until the first init(), and replaced on each later call.
     */
    private var shareHelper: ShareHelper? = null
}
