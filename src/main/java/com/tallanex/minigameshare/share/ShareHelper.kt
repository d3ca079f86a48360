/*
 * Front end that sends share requests to the Android share sheet controller or the Facebook
 * controller, based on the ShareMediation the caller passes. initShareModule must run first: it
 * gives the share sheet controller its result listener and, when configured, sets up the Facebook
 * channel. The host activity's onActivityResult, onResume and onDestroy calls are forwarded to
 * both controllers. Callbacks from the controllers go through inner listeners to whatever outer
 * listeners this helper holds at that moment.
 */
package com.tallanex.minigameshare.share

import android.app.Activity
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigameshare.config.SharePlatformConfig
import com.tallanex.minigameshare.constant.ShareConstant.TAG_SHARE
import com.tallanex.minigameshare.controller.FacebookShareController
import com.tallanex.minigameshare.controller.ShareSheetController
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener

/**
 * All three are public vars, so the config and listeners can be replaced after construction.
 */
class ShareHelper(var sharePlatformConfig: SharePlatformConfig? = null,
                  var shareInitListener: ShareInitListener? = null,
                  var shareListener: MiniGameShareListener? = null) {

    /**
     * This wrapper reads shareInitListener when the callback fires, so a listener assigned after
     * initShareModule still gets the event, and a null listener just ignores it.
     */
    private val innerShareInitListener = object : ShareInitListener {
        override fun onShareSdkInitSuccess(shareMediation: ShareMediation) {
            shareInitListener?.onShareSdkInitSuccess(shareMediation)
        }
    }

    /**
     * The controllers only ever hold this fixed wrapper, so changing or clearing shareListener
     * takes effect without calling initShareModule again.
     */
    private val innerShareListener = object : MiniGameShareListener {
        override fun shareSuccess(shareMediation: ShareMediation) {
            this@ShareHelper.shareListener?.shareSuccess(shareMediation)
        }

        override fun shareCanceled(shareMediation: ShareMediation) {
            this@ShareHelper.shareListener?.shareCanceled(shareMediation)
        }

        override fun shareFailed(shareMediation: ShareMediation, errorMessage: String) {
            this@ShareHelper.shareListener?.shareFailed(shareMediation, errorMessage)
        }
    }

    fun initShareModule(activity: Activity) {
        // The setup is posted to the UI thread, so it may finish after this method returns.
        activity.runOnUiThread {
            ShareSheetController.setShareListener(innerShareListener)

            val facebookShare = sharePlatformConfig?.facebook_share
            // Facebook is set up only when three things hold: the controller reports it is
            // enabled, the config has a facebook_share entry, and that entry's enable flag is
            // true. If any one fails, only the share sheet is wired.
            if (FacebookShareController.isEnable() && facebookShare != null && facebookShare.enable) {
                FacebookShareController.initTripartiteShare(activity, innerShareInitListener, innerShareListener, facebookShare)
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.i(TAG_SHARE, "ShareHelper activityResult requestCode:$requestCode, resultCode:$resultCode, data:$data")
        // Both controllers get every result, whichever channel started the share.
        ShareSheetController.onActivityResult(requestCode, resultCode, data)

        FacebookShareController.onActivityResult(requestCode, resultCode, data)
    }

    fun onDestroy(activity: Activity) {
        LogUtils.i(TAG_SHARE, "ShareHelper onDestroy activity:$activity")
        ShareSheetController.onDestroy(activity)

        FacebookShareController.onDestroy(activity)
    }

    fun onResume(activity: Activity) {
        LogUtils.i(TAG_SHARE, "ShareHelper onResume activity:$activity")
        ShareSheetController.onResume(activity)

        FacebookShareController.onResume(activity)
    }

    fun shareLink(mediation: ShareMediation, shareLink: MiniGameShareLink) {
        LogUtils.i(TAG_SHARE, "share link mediation:$mediation")
        // The when covers both enum values, so each mediation reaches exactly one controller.
        when(mediation) {
            ShareMediation.ANDROID_SHARE_SHEET -> ShareSheetController.shareLink(shareLink)
            ShareMediation.FACEBOOK -> FacebookShareController.shareLink(shareLink)
        }
    }

    fun shareVideo(mediation: ShareMediation, shareVideo: MiniGameShareVideo) {
        LogUtils.i(TAG_SHARE, "share video mediation:$mediation")
        when(mediation) {
            ShareMediation.ANDROID_SHARE_SHEET -> ShareSheetController.shareVideo(shareVideo)
            ShareMediation.FACEBOOK -> FacebookShareController.shareVideo(shareVideo)
        }
    }

    fun sharePhotos(mediation: ShareMediation, sharePhotos: List<MiniGameSharePhoto>) {
        LogUtils.i(TAG_SHARE, "share photo mediation:$mediation")
        when(mediation) {
            ShareMediation.ANDROID_SHARE_SHEET -> ShareSheetController.sharePhotos(sharePhotos)
            // Facebook receives a mutable copy, while the share sheet controller receives the
            // caller's list unchanged.
            ShareMediation.FACEBOOK -> FacebookShareController.sharePhotos(sharePhotos.toMutableList())
        }
    }

    fun shareMultipleMedium(mediation: ShareMediation, shareMedium: List<MiniGameShareMedium>) {
        LogUtils.i(TAG_SHARE, "share multiple medium mediation:$mediation")
        when(mediation) {
            ShareMediation.ANDROID_SHARE_SHEET -> ShareSheetController.shareMultipleMedium(shareMedium)
            // As with photos, only the Facebook path converts the list to a MutableList.
            ShareMediation.FACEBOOK -> FacebookShareController.shareMultipleMedium(shareMedium.toMutableList())
        }
    }
}
