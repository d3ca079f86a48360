/*
 * Holds one injected Google review implementation and forwards calls to it. Until
 * injectGoogleReviewHelper runs, init and startReview do nothing because of the safe calls, and
 * isEnable returns false; MallHelper checks isEnable before initializing.
 */
package com.tallanex.minigamemall.controller

import android.app.Activity
import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamemall.config.platform.PlatformGoogleReview
import com.tallanex.minigamemall.connector.ReviewInterface
import com.tallanex.minigamemall.constant.MallConstant
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener

object GoogleReviewController {

    /**
     * Null until injection; a later injection replaces the earlier one.
     */
    private var googleReviewHelper: ReviewInterface<PlatformGoogleReview>? = null

    @JvmStatic
    fun initReviewSdk(
        context: Context,
        mallInitListener: MallInitListener?,
        reviewListener: MiniGameReviewListener?,
        platformConfig: PlatformGoogleReview
    ) {
        googleReviewHelper?.initReviewSdk(context, mallInitListener, reviewListener, platformConfig)
    }

    @JvmStatic
    fun injectGoogleReviewHelper(reviewInterface: ReviewInterface<PlatformGoogleReview>) {
        LogUtils.i(MallConstant.TAG_MALL, "injectGoogleReviewHelper reviewInterface:$reviewInterface")
        googleReviewHelper = reviewInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        // True once any implementation was injected; it says nothing about whether init succeeded.
        return googleReviewHelper != null
    }

    @JvmStatic
    fun startReview(activity: Activity) {
        googleReviewHelper?.startReview(activity)
    }

}
