/*
 * Sends links, photos and videos from the current activity through the Android system chooser and
 * reports the outcome to a single MiniGameShareListener. The host must call onResume before
 * sharing: it records the activity, builds an IntentSender for ShareSheetBroadCastReceiver and,
 * for a FragmentActivity, registers an ActivityResultObserver. Each share method builds a send
 * intent, wraps it in a chooser and launches it through that observer, or else through
 * startActivityForResult with SHARE_REQUEST_CODE, whose result the host passes to
 * onActivityResult. On API 22 and above a result counts as success only if
 * MiniGameShareSdk.shareAppPackage is set or shareItemClick is true; otherwise it counts as a
 * cancel.
 */
package com.tallanex.minigameshare.controller

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.tallanex.common.resultapi.ActivityResultObserver
import com.tallanex.common.resultapi.MiniGameResultCallback
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigameshare.MiniGameShareSdk
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.receiver.ShareSheetBroadCastReceiver
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo
import com.tallanex.minigameshare.share.ShareMediation

object ShareSheetController {

    private const val TAG = "MiniGameShare"
    /**
     * Positive request code used both for the broadcast PendingIntent and for the
     * startActivityForResult fallback, so onActivityResult can pick out share results by it.
     */
    private val SHARE_REQUEST_CODE = Math.abs(-1513110183)
    /**
     * Set only when the resumed activity is a FragmentActivity. When it is null, shares fall back
     * to startActivityForResult, and the host must forward the result to onActivityResult.
     */
    private var resultObserver: ActivityResultObserver? = null
    /**
     * Activity last seen in onResume. onDestroy compares against it, so destroying some other
     * activity doesn't release the state of the tracked one.
     */
    private var currentActivity: Activity? = null
    /**
     * Below API 22 the chooser cannot report a chosen target, so any result counts as success.
     * Otherwise success needs a package or item click recorded on MiniGameShareSdk, and both
     * values are reset so the next share starts from a clean state.
     */
    private val miniGameResultCallback: MiniGameResultCallback = object : MiniGameResultCallback() {
        override fun onActivityResult(resultCode: Int, data: Intent?) {
            LogUtils.i(TAG, "Share sheet controller onActivityResult callback resultCode:$resultCode, data:$data")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                shareListener?.shareSuccess(ShareMediation.ANDROID_SHARE_SHEET)
            } else {
                if (MiniGameShareSdk.shareAppPackage != null || MiniGameShareSdk.shareItemClick) {
                    MiniGameShareSdk.shareAppPackage = null
                    MiniGameShareSdk.shareItemClick = false
                    shareListener?.shareSuccess(ShareMediation.ANDROID_SHARE_SHEET)
                } else {
                    shareListener?.shareCanceled(ShareMediation.ANDROID_SHARE_SHEET)
                }
            }
        }
    }
    /**
     * Nullable, so every success and cancel notice is skipped while no listener is set.
     */
    private var shareListener: MiniGameShareListener? = null
    /**
     * API 31 and above require a PendingIntent to declare mutability; mutable lets the chooser add
     * extras to the broadcast intent.
     */
    private val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
    /**
     * Handed to createChooser on API 22 and above; it stays null until onResume has run.
     */
    private var broadCastPendingIntent: IntentSender? = null
    /**
     * Result of a share sheet started through the activity
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.i(TAG, "Share sheet controller onActivityResult requestCode:$requestCode, resultCode:$resultCode, data:$data")
        // Applies the same success and cancel rule as miniGameResultCallback, for hosts that start
        // the chooser from a plain Activity; results with any other request code are ignored.
        if (requestCode == SHARE_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                shareListener?.shareSuccess(ShareMediation.ANDROID_SHARE_SHEET)
            } else {
                if (MiniGameShareSdk.shareAppPackage != null || MiniGameShareSdk.shareItemClick) {
                    MiniGameShareSdk.shareAppPackage = null
                    MiniGameShareSdk.shareItemClick = false
                    shareListener?.shareSuccess(ShareMediation.ANDROID_SHARE_SHEET)
                } else {
                    shareListener?.shareCanceled(ShareMediation.ANDROID_SHARE_SHEET)
                }
            }
        }
    }

    @JvmStatic
    fun onDestroy(activity: Activity) {
        LogUtils.i(TAG, "Share sheet controller onDestroy activity:$activity")
        // Only the tracked activity releases the state; a stale or foreign activity is ignored.
        if (activity == currentActivity) {
            releaseObserver()
        }
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        LogUtils.i(TAG, "Share sheet controller onResume activity:$activity")
        // Resuming the same activity keeps the existing observer and sender. A new activity first
        // tears down the old observer, which also clears currentActivity, and is then tracked.
        if (activity != currentActivity) {
            releaseObserver()
            currentActivity = activity
            activity?.let {
                // With a fixed request code, the same receiver intent and FLAG_UPDATE_CURRENT,
                // each activity reuses one PendingIntent slot rather than creating another.
                broadCastPendingIntent = PendingIntent.getBroadcast(activity, SHARE_REQUEST_CODE, Intent(activity, ShareSheetBroadCastReceiver::class.java), flag).intentSender
                if (activity is FragmentActivity) {
                    // Registered under the key shareLauncher and added to the activity lifecycle;
                    // releaseObserver removes it again.
                    resultObserver = ActivityResultObserver(activity.activityResultRegistry, "shareLauncher").apply {
                        resultCallback = miniGameResultCallback
                        activity.lifecycle.addObserver(this)
                    }
                }
            }
        }
    }

    /**
     * Removes the observer from the lifecycle of the activity it was added to, so currentActivity
     * must still hold that activity here; both fields are cleared only at the end.
     */
    private fun releaseObserver() {
        LogUtils.i(TAG, "release result observer")
        resultObserver?.let { observer ->
            currentActivity?.let {
                if (it is FragmentActivity) {
                    it.lifecycle.removeObserver(observer)
                }
            }
            observer.release()
        }
        resultObserver = null
        currentActivity = null
    }

    /**
     * set the behavior callback listener
     */
    @JvmStatic
    fun setShareListener(shareListener: MiniGameShareListener?) {
        this.shareListener = shareListener
    }

    /**
     * share link
     */
    @JvmStatic
    fun shareLink(shareLink: MiniGameShareLink) {
        LogUtils.i(TAG, "system share sheet share link currentActivity:$currentActivity, shareLink:$shareLink")
        // A null or blank link does nothing, and no listener callback fires.
        if (shareLink.link?.isNotEmpty() == true && shareLink.link?.isNotBlank() == true) {
            Intent().apply {
                this.action = Intent.ACTION_SEND
                this.putExtra(Intent.EXTRA_TEXT, shareLink.link)
                // A null or empty quote becomes an empty title.
                this.putExtra(Intent.EXTRA_TITLE, if (TextUtils.isEmpty(shareLink.quote)) "" else shareLink.quote)
                this.type = "text/html"
                // The createChooser overload that takes an IntentSender exists only from API 22,
                // the level at which the chooser can report the target the user picked.
                val shareLinkIntent: Intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent.createChooser(this, "ShareLink")
                } else {
                    Intent.createChooser(this, "ShareLink", broadCastPendingIntent)
                }
                // The observer launch is preferred; otherwise the chooser starts from
                // currentActivity, and if no activity is tracked the share is silently dropped.
                resultObserver?.apply {
                    this.launch(shareLinkIntent)
                } ?: run {
                    LogUtils.i(TAG, "system share sheet share link by activity requestCode:$SHARE_REQUEST_CODE")
                    currentActivity?.startActivityForResult(shareLinkIntent, SHARE_REQUEST_CODE)
                }
            }
        }
    }

    /**
     * share medium, like photo and video
     */
    @JvmStatic
    fun shareMultipleMedium(shareMedium: List<MiniGameShareMedium>) {
        LogUtils.i(TAG, "system share sheet share medium currentActivity:$currentActivity, shareMedium:$shareMedium")
        if (shareMedium.isNotEmpty()) {
            val uriList = ArrayList<Uri>()
            shareMedium.forEach { medium ->
                if (uriList.size < 6) {
                    medium.photo?.photoUri?.let { uriList.add(it) }
                    medium.video?.videoUri?.let { uriList.add(it) }
                }
            }
            if (uriList.isNotEmpty()) {
                Intent().apply {
                    this.action = Intent.ACTION_SEND_MULTIPLE
                    this.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    // The wildcard type is used because the list may mix images and videos.
                    this.type = "*/*"
                    try {
                        // ClipData carries every URI, so FLAG_GRANT_READ_URI_PERMISSION grants
                        // read access to each of them for the receiving app.
                        val clipData = ClipData.newRawUri("", uriList[0])
                        if (uriList.size > 1) {
                            uriList.drop(1).forEach {
                                clipData.addItem(ClipData.Item(it))
                            }
                        }
                        this.clipData = clipData
                        this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: Exception) {
                        LogUtils.i(TAG, "shareMultipleMedium set thumb error message:${e.message}")
                        e.printStackTrace()
                    }
                    val shareMediumIntent: Intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent.createChooser(this, "ShareMultipleMedium")
                    } else {
                        Intent.createChooser(this, "ShareMultipleMedium", broadCastPendingIntent)
                    }
                    resultObserver?.apply {
                        this.launch(shareMediumIntent)
                    } ?: run {
                        // Same fallback as in shareLink: with no tracked activity nothing is
                        // launched.
                        currentActivity?.startActivityForResult(shareMediumIntent, SHARE_REQUEST_CODE)
                    }
                }
            } else {
                // No listener callback fires here either, so the caller gets no notice of the
                // failure.
                LogUtils.e(TAG, "share medium failed due to all uri is empty")
            }
        }
    }

    /**
     * share photos
     */
    @JvmStatic
    fun sharePhotos(sharePhotos: List<MiniGameSharePhoto>) {
        LogUtils.i(TAG, "system share sheet share photo currentActivity:$currentActivity, sharePhotos:$sharePhotos")
        if (sharePhotos.isNotEmpty()) {
            val uriList = ArrayList<Uri>()
            // Photos without a URI are skipped, and unlike in shareMultipleMedium there is no cap
            // on the count.
            sharePhotos.forEach { photo ->
                photo.photoUri?.let { uri -> uriList.add(uri) }
            }
            if (uriList.isNotEmpty()) {
                Intent().apply {
                    this.action = Intent.ACTION_SEND_MULTIPLE
                    this.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    // The image wildcard type tells targets that every stream is a picture.
                    this.type = "image/*"
                    try {
                        val clipData = ClipData.newRawUri("", uriList[0])
                        if (uriList.size > 1) {
                            uriList.drop(1).forEach {
                                clipData.addItem(ClipData.Item(it))
                            }
                        }
                        this.clipData = clipData
                        this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: Exception) {
                        LogUtils.i(TAG, "sharePhotos set thumb error message:${e.message}")
                        e.printStackTrace()
                    }
                    val sharePhotoIntent: Intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent.createChooser(this, "SharePhoto")
                    } else {
                        Intent.createChooser(this, "SharePhoto", broadCastPendingIntent)
                    }
                    resultObserver?.apply {
                        this.launch(sharePhotoIntent)
                    } ?: run {
                        currentActivity?.startActivityForResult(sharePhotoIntent, SHARE_REQUEST_CODE)
                    }
                }
            } else {
                // As with media, an all-null photo list only logs and notifies no listener.
                LogUtils.e(TAG, "share photo failed due to all uri is empty")
            }
        }
    }

    @JvmStatic
    fun shareVideo(shareVideo: MiniGameShareVideo) {
        LogUtils.i(TAG, "system share sheet share video currentActivity:$currentActivity, shareVideo:$shareVideo")
        // A video with no URI does nothing.
        shareVideo.videoUri?.let { uri ->
            Intent().apply {
                this.action = Intent.ACTION_SEND
                this.putExtra(Intent.EXTRA_STREAM, uri)
                this.type = "video/*"
                try {
                    // A single ClipData item so that the read grant reaches the receiver.
                    this.clipData = ClipData.newRawUri("", uri)
                    this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: Exception) {
                    LogUtils.i(TAG, "shareVideo set thumb error message:${e.message}")
                    e.printStackTrace()
                }
                // As in the other share methods, the IntentSender is attached only from API 22.
                val shareVideoIntent: Intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Intent.createChooser(this, "ShareVideo")
                } else {
                    Intent.createChooser(this, "ShareVideo", broadCastPendingIntent)
                }
                resultObserver?.apply {
                    this.launch(shareVideoIntent)
                } ?: run {
                    currentActivity?.startActivityForResult(shareVideoIntent, SHARE_REQUEST_CODE)
                }
            }
        }
    }

    fun getShareListener(): MiniGameShareListener? = shareListener
}
