// Stand-in for the Play Store's in-app update and in-app review services injected into
// GoogleUpdateController / GoogleReviewController.
package com.tallanex.stubs.mall

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tallanex.minigamemall.config.platform.PlatformGoogleReview
import com.tallanex.minigamemall.config.platform.PlatformGoogleUpdate
import com.tallanex.minigamemall.connector.ReviewInterface
import com.tallanex.minigamemall.connector.UpdateInterface
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener
import com.tallanex.minigamemall.mall.MallMediation

/**
 * In-app update: an app whose version name is in update_immediately must update, so the check
 * opens the store page for a result; a refused update brings the update dialog.
 */
class StoreUpdateService : UpdateInterface<PlatformGoogleUpdate> {
    private var config: PlatformGoogleUpdate? = null
    private var activity: Activity? = null

    override fun initUpdateSdk(context: Context, mallInitListener: MallInitListener?, platformConfig: PlatformGoogleUpdate?) {
        config = platformConfig
        mallInitListener?.onUpdateSdkInitSuccess(MallMediation.GOOGLE_PLAY)
    }

    override fun checkUpdate(activity: Activity) {
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        if (config?.update_immediately?.contains(version) == true) {
            this.activity = activity
            activity.startActivityForResult(storePage(activity), REQUEST_CODE)
        }
    }

    override fun createAlertDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Update available")
            .setMessage("A new version of this game is available.")
            .setPositiveButton("Update") { _, _ -> activity.startActivity(storePage(activity)) }
            .setNegativeButton("Later", null)
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) activity?.let { createAlertDialog(it) }
    }

    private fun storePage(activity: Activity) =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))

    companion object {
        const val REQUEST_CODE = 0x5301
    }
}

/**
 * In-app review: the review card shows, and the flow completes when it is closed, whatever the
 * user did (the store never tells whether a review was left).
 */
class StoreReviewService : ReviewInterface<PlatformGoogleReview> {
    private var reviewListener: MiniGameReviewListener? = null

    override fun initReviewSdk(
        context: Context, mallInitListener: MallInitListener?, reviewListener: MiniGameReviewListener?,
        platformConfig: PlatformGoogleReview?
    ) {
        this.reviewListener = reviewListener
        mallInitListener?.onReviewSdkInitSuccess(MallMediation.GOOGLE_PLAY)
    }

    override fun startReview(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Rate this game")
            .setPositiveButton("Submit", null)
            .setNegativeButton("Not now", null)
            .setOnDismissListener { reviewListener?.onReviewComplete() }
            .show()
    }
}
