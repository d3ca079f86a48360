/*
 * Declares the contract that a third-party share backend implements for a platform config type T.
 * The backend is set up with an activity, listeners and a config, then shares links, mixed media,
 * a video or photos. It also receives the host activity's result, resume and destroy callbacks.
 */
package com.tallanex.minigameshare.connector

import android.app.Activity
import android.content.Intent

import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.listener.ShareInitListener
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo

interface TripartiteShareInterface<T>{
    fun initTripartiteShare(activity: Activity, shareInitListener: ShareInitListener?, shareListener: MiniGameShareListener?, platformConfig:T)
    fun shareLink(shareLink: MiniGameShareLink)
    fun shareMultipleMedium(shareMedium: MutableList<MiniGameShareMedium>)
    fun shareVideo(shareVideo: MiniGameShareVideo)
    fun sharePhotos(sharePhotos: MutableList<MiniGameSharePhoto>)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onResume(activity: Activity)
    fun onDestroy(activity: Activity)

}
