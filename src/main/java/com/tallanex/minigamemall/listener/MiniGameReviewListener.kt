package com.tallanex.minigamemall.listener

/**
 * Told when the review flow has finished, whether or not the user left a review.
 */
interface MiniGameReviewListener {

    /**
     *  评论流程结束
     */
    fun onReviewComplete()
}
