/*
 * Exposes static entry points that forward each share call and activity callback to one Facebook
 * share backend, which is held in a single shared field. injectFacebookShareHelper must run before
 * initTripartiteShare and the share calls take effect. Until then, every forwarding method
 * silently does nothing and isEnable returns false.
 */
package com.tallanex.minigameshare.controller

import android.app.Activity
import android.content.Intent

import com.tallanex.common.utils.LogUtils
import com.tallanex.minigameshare.config.platform.PlatformFacebookShare
import com.tallanex.minigameshare.connector.TripartiteShareInterface
import com.tallanex.minigameshare.constant.ShareConstant.TAG_SHARE
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo

object FacebookShareController {

    /**
     * This is null until injected, and a later injection replaces the earlier backend without
     * telling it.
     */
    private var facebookShareHelper: TripartiteShareInterface<PlatformFacebookShare>? = null

    @JvmStatic
    fun initTripartiteShare (activity: Activity,shareInitListener: ShareInitListener?, shareListener: MiniGameShareListener?, platformConfig: PlatformFacebookShare) {
        // Before injection this safe call skips setup entirely, so the listeners passed here
        // receive nothing and the call gives no sign of failure.
        facebookShareHelper?.initTripartiteShare(activity, shareInitListener, shareListener, platformConfig)
    }
    /**
     * 注入 [TripartiteShareInterface] 实现自[TripartiteShareInterface]
     * fb分享实现类
     */
    @JvmStatic
    fun injectFacebookShareHelper (tripartiteShareInterface: TripartiteShareInterface<PlatformFacebookShare>) {
        LogUtils.i(TAG_SHARE, "injectFacebookShareHelper tripartiteShareInterface:$tripartiteShareInterface")
        this.facebookShareHelper = tripartiteShareInterface
    }

    /**
     * This reports only whether a backend was injected. It does not report whether
     * initTripartiteShare ran or whether the platform config has enable set to true.
     */
    @JvmStatic
    fun isEnable():Boolean = facebookShareHelper != null



    @JvmStatic
    fun shareLink(shareLink: MiniGameShareLink) {
        facebookShareHelper?.shareLink(shareLink)
    }

    @JvmStatic
    fun shareMultipleMedium(shareMedium: MutableList<MiniGameShareMedium>) {
        facebookShareHelper?.shareMultipleMedium(shareMedium)
    }

    @JvmStatic
    fun shareVideo(shareVideo: MiniGameShareVideo) {
        facebookShareHelper?.shareVideo(shareVideo)
    }

    @JvmStatic
    fun sharePhotos(sharePhotos: MutableList<MiniGameSharePhoto>) {
        facebookShareHelper?.sharePhotos(sharePhotos)
    }
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookShareHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        facebookShareHelper?.onResume(activity)
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        facebookShareHelper?.onDestroy(activity)
    }
}
