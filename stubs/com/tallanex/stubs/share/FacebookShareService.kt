// Stand-in for the Facebook share SDK injected into FacebookShareController: checks the content as
// the Facebook share dialog would, keeps what was posted and reports the result.
package com.tallanex.stubs.share

import android.app.Activity
import android.content.Intent
import com.tallanex.minigameshare.config.platform.PlatformFacebookShare
import com.tallanex.minigameshare.connector.TripartiteShareInterface
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo
import com.tallanex.minigameshare.share.ShareMediation

class FacebookShareService : TripartiteShareInterface<PlatformFacebookShare> {
    /** What was posted, in order: the link text or the uris/bitmaps of the media. */
    val posts = mutableListOf<List<Any>>()
    private var shareListener: MiniGameShareListener? = null
    private var appId: String? = null

    override fun initTripartiteShare(
        activity: Activity, shareInitListener: ShareInitListener?, shareListener: MiniGameShareListener?,
        platformConfig: PlatformFacebookShare
    ) {
        this.shareListener = shareListener
        appId = platformConfig.appid
        shareInitListener?.onShareSdkInitSuccess(ShareMediation.FACEBOOK)
    }

    override fun shareLink(shareLink: MiniGameShareLink) = post(listOfNotNull(shareLink.link))

    override fun shareMultipleMedium(shareMedium: MutableList<MiniGameShareMedium>) =
        post(shareMedium.mapNotNull { it.photo?.let(::content) ?: it.video?.videoUri })

    override fun shareVideo(shareVideo: MiniGameShareVideo) = post(listOfNotNull(shareVideo.videoUri))

    override fun sharePhotos(sharePhotos: MutableList<MiniGameSharePhoto>) = post(sharePhotos.mapNotNull(::content))

    private fun content(photo: MiniGameSharePhoto): Any? = photo.photoUri ?: photo.photoBitmap

    /**
     * This stub reports success at once and shows no dialog, unlike the Facebook share dialog,
     * which reports only after the user posts or cancels, through a callback fed by
     * onActivityResult; this stub's onActivityResult does nothing.
     */
    private fun post(content: List<Any>) {
        when {
            appId.isNullOrBlank() -> shareListener?.shareFailed(ShareMediation.FACEBOOK, "no Facebook app id")
            content.isEmpty() -> shareListener?.shareFailed(ShareMediation.FACEBOOK, "nothing to share")
            else -> {
                posts.add(content)
                shareListener?.shareSuccess(ShareMediation.FACEBOOK)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onResume(activity: Activity) {}

    override fun onDestroy(activity: Activity) {}
}
