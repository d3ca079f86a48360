/*
 * Contract for a review module typed by its platform config T; a controller forwards initReviewSdk
 * and then startReview to one injected implementation.
 */
package com.tallanex.minigamemall.connector

import android.app.Activity
import android.content.Context
import com.tallanex.minigamemall.listener.MallInitListener
import com.tallanex.minigamemall.listener.MiniGameReviewListener

interface ReviewInterface<T> {
    /**
     * 初始化评论模块
     */
    fun initReviewSdk(
        context: Context,
        mallInitListener: MallInitListener?,
        reviewListener: MiniGameReviewListener?,
        platformConfig: T?
    )

    /**
     * 触发应用评论动作
     */
    fun startReview(activity: Activity)
}
