package com.tallanex.minigamelogin

import android.app.Activity
import android.os.Looper
import com.tallanex.common.api.OkHttpHelper
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.listener.MiniGameSdkInitCallback
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts MiniGameSdk as a game does, with [platform] as the stored config's platform section and
 * no network; returns the module init callbacks the game received.
 */
fun initSdk(activity: Activity, platform: String): List<String> {
    InnerFileUtils.saveFileToInnerSpace(activity, content = "{\"basic\":{\"pay_server_path\":\"\"},\"platform\":$platform}")
    val offline = OkHttpClient.Builder().dns(object : Dns {
        override fun lookup(hostname: String) = throw UnknownHostException(hostname)
    }).build()
    OkHttpHelper::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.set(null, offline)
    val events = mutableListOf<String>()
    val done = CountDownLatch(1)
    MiniGameSdk.init(activity, false, object : MiniGameSdkInitCallback() {
        override fun onConfigDownloadDone() = done.countDown()
        override fun onCrossPromotionInitSuccess() {}
        override fun onFacebookLoginSdkInitSuccess() { events.add("facebookLogin") }
        override fun onFacebookShareSdkInitSuccess() { events.add("facebookShare") }
        override fun onGoogleLoginSdkInitSuccess() { events.add("googleLogin") }
        override fun onGoogleUpdateSdkInitSuccess() { events.add("googleUpdate") }
        override fun onGoogleReviewSdkInitSuccess() { events.add("googleReview") }
        override fun onKoreaCrossAdInitSuccess() {}
        override fun onPolymerizationAdInitSuccess() {}
        override fun onFloatAdInitSuccess() {}
    })
    assertTrue(done.await(10, TimeUnit.SECONDS))
    // The modules are started on the download's thread after the callback; wait until it ends.
    while (offline.dispatcher.runningCallsCount() > 0) Thread.sleep(10)
    shadowOf(Looper.getMainLooper()).idle()
    return events
}

/** Clears what a game injected into a controller object, as on a fresh start. */
fun uninject(controller: Any, field: String) {
    controller.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
}
