/*
 * Callback contract a share channel uses to announce, with its ShareMediation, that it has
 * finished initializing.
 */
package com.tallanex.minigameshare.listener

import com.tallanex.minigameshare.share.ShareMediation

interface ShareInitListener {

    /**
     * 自身的分享的初始化成功回调
     */
    fun onShareSdkInitSuccess(shareMediation: ShareMediation)
}
