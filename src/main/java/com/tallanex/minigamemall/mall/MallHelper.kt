/*
 * Entry point that a host activity drives to run store update and review features. The constructor
 * properties hold the config and the caller's listeners; initMallModule reads the config on the UI
 * thread and starts each module only when its controller has an injected implementation and its
 * config is present and enabled. Later calls route through the controllers, with checkUpdate and
 * startReview acting only for GOOGLE_PLAY, and onActivityResult must be forwarded from the
 * activity for update results to arrive.
 */
package com.tallanex.minigamemall.mall

import android.app.Activity
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamemall.config.MallPlatformConfig
import com.tallanex.minigamemall.config.platform.PlatformGoogleReview
import com.tallanex.minigamemall.config.platform.PlatformGoogleUpdate
import com.tallanex.minigamemall.constant.MallConstant
import com.tallanex.minigamemall.controller.GoogleReviewController
import com.tallanex.minigamemall.controller.GoogleUpdateController
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener

class MallHelper(
    var mallPlatformConfig: MallPlatformConfig? = null,
    var mallInitListener: MallInitListener? = null,
    var reviewListener: MiniGameReviewListener? = null
) {

    /**
     * Wraps the caller's listener and reads the mallInitListener property at callback time, so a
     * listener assigned after init still receives the result, and a null one is skipped.
     */
    private val innerMallInitListener = object : MallInitListener {
        override fun onReviewSdkInitSuccess(mediation: MallMediation) {
            mallInitListener?.onReviewSdkInitSuccess(mediation)
        }

        override fun onUpdateSdkInitSuccess(mediation: MallMediation) {
            mallInitListener?.onUpdateSdkInitSuccess(mediation)
        }
    }

    private val innerReviewListener = object : MiniGameReviewListener {
        override fun onReviewComplete() {
            reviewListener?.onReviewComplete()
        }
    }

    fun checkUpdate(activity: Activity, mallMediation: MallMediation) {
        LogUtils.i(MallConstant.TAG_MALL, "MallHelper checkUpdate mediation:$mallMediation")
        if (mallMediation == MallMediation.GOOGLE_PLAY) {
            GoogleUpdateController.checkUpdate(activity)
        }
    }

    fun createUpdateAlertDialog(activity: Activity) {
        LogUtils.i(MallConstant.TAG_MALL, "MallHelper createUpdateAlertDialog")
        // Unlike checkUpdate, no mediation check is made here.
        GoogleUpdateController.createAlertDialog(activity)
    }

    fun initMallModule(activity: Activity) {
        // If already on the UI thread the body runs at once; otherwise it is posted and
        // initialization finishes after this method returns.
        activity.runOnUiThread {
            val googleUpdate: PlatformGoogleUpdate? = mallPlatformConfig?.google_update
            val review: PlatformGoogleReview? = mallPlatformConfig?.google_review

            // Example: a config with google_update.enable false skips the update module even when
            // a helper was injected.
            if (GoogleUpdateController.isEnable() && googleUpdate != null && googleUpdate.enable) {
                GoogleUpdateController.initUpdateSdk(
                    activity, innerMallInitListener,
                    googleUpdate
                )
            }

            if (GoogleReviewController.isEnable() && review != null && review.enable) {
                GoogleReviewController.initReviewSdk(
                    activity, innerMallInitListener, innerReviewListener,
                    review
                )
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.i(
            MallConstant.TAG_MALL,
            "MallHelper activityResult requestCode:${requestCode}, resultCode:${resultCode}, data:$data"
        )

        GoogleUpdateController.onActivityResult(requestCode, resultCode, data)
    }

    fun startReview(activity: Activity, mallMediation: MallMediation) {
        LogUtils.i(MallConstant.TAG_MALL, "MallHelper startReview mediation:$mallMediation")
        if (mallMediation == MallMediation.GOOGLE_PLAY) {
            GoogleReviewController.startReview(activity)
        }
    }

}
