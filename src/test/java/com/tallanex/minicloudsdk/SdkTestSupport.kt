package com.tallanex.minicloudsdk

import android.app.Activity
import android.os.Looper
import com.tallanex.common.api.OkHttpHelper
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.minicloudsdk.listener.MiniGameSdkInitCallback
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Every host lookup fails at once, as on a device without network: nothing leaves this machine. */
fun offlineClient(): OkHttpClient = OkHttpClient.Builder().dns(object : Dns {
    override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname)
}).build()

/** Gives OkHttpHelper the client that the SDK's requests go through. */
fun useClient(client: OkHttpClient) {
    OkHttpHelper::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.set(null, client)
}

/**
 * Starts MiniGameSdk as a game does, with [platform] (when given) as the stored config's platform
 * section, and waits until the download has answered and the modules have started.
 */
fun initSdk(
    activity: Activity,
    platform: String? = null,
    onlyDownloadConfig: Boolean = false,
    client: OkHttpClient = offlineClient()
): InitRecorder {
    platform?.let {
        InnerFileUtils.saveFileToInnerSpace(activity, content = "{\"basic\":{\"pay_server_path\":\"\"},\"platform\":$it}")
    }
    useClient(client)
    val recorder = InitRecorder()
    MiniGameSdk.init(activity, true, recorder, onlyDownloadConfig)
    assertTrue(recorder.done.await(10, TimeUnit.SECONDS))
    // The modules are started on the download's thread after the callback; wait until it ends.
    while (client.dispatcher.runningCallsCount() > 0) Thread.sleep(10)
    shadowOf(Looper.getMainLooper()).idle()
    return recorder
}

/** Clears what a game injected into a controller object, as on a fresh start. */
fun uninject(controller: Any, field: String) {
    controller.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
}

/** The init callbacks a game receives, by name. */
class InitRecorder : MiniGameSdkInitCallback() {
    val done = CountDownLatch(1)
    val configDownloads = AtomicInteger()
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    override fun onConfigDownloadDone() {
        configDownloads.incrementAndGet()
        done.countDown()
    }
    override fun onCrossPromotionInitSuccess() { events.add("crossPromotion") }
    override fun onFacebookLoginSdkInitSuccess() { events.add("facebookLogin") }
    override fun onFacebookShareSdkInitSuccess() { events.add("facebookShare") }
    override fun onGoogleLoginSdkInitSuccess() { events.add("googleLogin") }
    override fun onGoogleUpdateSdkInitSuccess() { events.add("googleUpdate") }
    override fun onGoogleReviewSdkInitSuccess() { events.add("googleReview") }
    override fun onKoreaCrossAdInitSuccess() { events.add("koreaCross") }
    override fun onPolymerizationAdInitSuccess() { events.add("polymerization") }
    override fun onFloatAdInitSuccess() { events.add("float") }
}
