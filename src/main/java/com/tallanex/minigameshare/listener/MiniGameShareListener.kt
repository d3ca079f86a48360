package com.tallanex.minigameshare.listener

import com.tallanex.minigameshare.share.ShareMediation

/**
 * Result of a share; the mediation names the platform that shared.
 */
interface MiniGameShareListener {

    fun shareSuccess(shareMediation: ShareMediation)

    fun shareCanceled(shareMediation: ShareMediation)

    fun shareFailed(shareMediation: ShareMediation, errorMessage: String)
}
