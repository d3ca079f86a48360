/*
 * Tests MiniGameSdk.init under Robolectric: which config becomes current (bundled, stored or
 * downloaded), how a download is stored for later inits, Bugly crash-report registration, and a
 * few small public calls. Every init goes through initSdk with an OkHttpClient, either the offline
 * one or one whose interceptor redirects every request to a MockWebServer holding queued
 * responses. The private init returns how often onConfigDownloadDone fired and asserts that a
 * config is current. setUp resets the stored config so each test starts from the bundled one, and
 * tearDown shuts the server down.
 */
package com.tallanex.minicloudsdk

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.common.utils.SpUtils
import com.tallanex.minicloudsdk.connector.CrashReportInterface
import com.tallanex.minicloudsdk.controller.BuglyController
import com.tallanex.minigametrack.controller.AdjustController
import com.tallanex.minigametrack.controller.AppsFlyerController
import com.tencent.bugly.crashreport.CrashReport
import java.util.Calendar
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniGameSdkInitTest {

    private lateinit var activity: FragmentActivity
    /**
     * A new server for each test; responses are queued by serve or directly before the init that
     * reads them.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Resets the config file that earlier tests may have stored, so init reads the bundled
        // config.
        InnerFileUtils.saveFileToInnerSpace(activity, content = "")
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun initWithoutNetworkUsesLocalConfigAndStartsModules() {
        // The download fails, yet the callback still fires exactly once; 30 comes from the bundled
        // config.
        assertEquals(1, init())
        assertEquals(30, MiniGameSdk.getSdkConfig()?.basic?.interstitial_intervals)
        // The reflected helpers of tripartite_sdk_helper injected themselves.
        assertTrue(AdjustController.isEnable() && AppsFlyerController.isEnable() && BuglyController.isEnable())
    }

    @Test
    fun downloadedConfigBecomesCurrentAndIsReadByTheNextInit() {
        // Changing 30 to 5 tells the downloaded value apart from the bundled 30.
        assertEquals(1, init(serve(BUGLY_ENABLED_CONFIG.replace("\"interstitial_intervals\":30", "\"interstitial_intervals\":5"))))
        // The interceptor replaced only scheme, host and port, so the request path is the SDK's
        // own.
        assertEquals("/api/android/${activity.packageName}/config.json", server.takeRequest().path)
        val current = MiniGameSdk.getSdkConfig()
        assertEquals(5, current?.basic?.interstitial_intervals)
        // The stored file is the Gson form of the current config; the offline init below reads it
        // back and keeps 5.
        assertEquals(Gson().toJson(current), InnerFileUtils.readFileFromInnerSpace(activity))

        init()
        assertEquals(5, MiniGameSdk.getSdkConfig()?.basic?.interstitial_intervals)
    }

    @Test
    fun initRegistersBuglyCrashReport() {
        // Points Bugly's uploads at a local address so registration sends nothing off this
        // machine.
        CrashReport.setServerUrl("http://127.0.0.1:9/")
        init(serve(BUGLY_ENABLED_CONFIG))
        // The appid from the served config reaches CrashReport.
        assertEquals("bugly-app-id", CrashReport.getAppID())
    }

    @Test
    fun crashReportNeedsAnEnabledBuglyConfigWithAppId() {
        // The stub helper is injected only after this init, so the list records just the explicit
        // calls below.
        init(serve(BUGLY_ENABLED_CONFIG), onlyDownloadConfig = true)
        val registered = mutableListOf<String>()
        BuglyController.injectBuglyHelper(object : CrashReportInterface {
            override fun registerCrashReportSdk(context: Context, appId: String, debug: Boolean) {
                registered.add("$appId:$debug")
            }
        })
        // registerCrashCollection passes debug false and records "bugly-app-id:false";
        // initCrashReportModule records ":true" because initSdk inits in debug mode.
        @Suppress("DEPRECATION")
        MiniGameSdk.registerCrashCollection(activity, false)
        MiniGameSdk.initCrashReportModule(activity)
        // Registration is posted to the main looper; the two entries arrive only after idling, in
        // call order.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("bugly-app-id:false", "bugly-app-id:true"), registered)

        // getSdkConfig returns the live config object, so changing its bugly section changes what
        // the next calls read.
        val bugly = MiniGameSdk.getSdkConfig()!!.platform!!.bugly!!
        bugly.appid = null
        // With appid null, nothing is registered.
        MiniGameSdk.initCrashReportModule(activity)
        bugly.appid = "bugly-app-id"
        bugly.enable = false
        @Suppress("DEPRECATION")
        MiniGameSdk.registerCrashCollection(activity, false)
        // With bugly disabled, neither call registers, so the count stays at 2.
        MiniGameSdk.initCrashReportModule(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, registered.size)
    }

    @Test
    fun badDownloadsAndStoredFilesFallBackToTheLocalConfig() {
        // A stored file that is blank or "null" counts as absent: the bundled config is read.
        for (stored in listOf("  ", "null")) {
            // Each value is stored and then read back by the offline init.
            InnerFileUtils.saveFileToInnerSpace(activity, content = stored)
            init()
            assertEquals(30, MiniGameSdk.getSdkConfig()?.basic?.interstitial_intervals)
        }
        // A stored config is preferred to the bundled one.
        InnerFileUtils.saveFileToInnerSpace(activity, content = BUGLY_ENABLED_CONFIG.replace(":30", ":7"))
        // Replacing ":30" with ":7" changes only interstitial_intervals, which shows that the
        // stored config won.
        init()
        assertEquals(7, MiniGameSdk.getSdkConfig()?.basic?.interstitial_intervals)
        // A malformed, blank or failed download keeps the local config and still starts once.
        for (response in listOf(MockResponse().setBody("{not json"), MockResponse().setBody(" \n "),
            MockResponse().setResponseCode(500).setBody(BUGLY_ENABLED_CONFIG))) {
            // Queued directly rather than through serve, because each response needs its own body
            // or status.
            server.enqueue(response)
            // Each bad download still fires the callback exactly once; a 500 carrying a valid body
            // is rejected too.
            assertEquals(1, init(serverClient()))
            // Still 7: no bad download replaced the stored config.
            assertEquals(7, MiniGameSdk.getSdkConfig()?.basic?.interstitial_intervals)
        }
    }

    @Test
    fun smallPublicCallsAnswerAsDocumented() {
        init()
        assertEquals("en", MiniGameSdk.getCurrentLanguage())
        assertEquals("eng", MiniGameSdk.getCurrentLanguageIso3Code())
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        assertEquals(year, MiniGameSdk.getCurrentTimeByFormat("yyyy"))
        val full = Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")
        // An empty pattern and the invalid pattern "qqq" both fall back to the full date-time form
        // the regex checks.
        assertTrue(MiniGameSdk.getCurrentTimeByFormat("").matches(full))
        assertTrue(MiniGameSdk.getCurrentTimeByFormat("qqq").matches(full))
        val before = System.currentTimeMillis()
        // Bounded by clock readings taken before and after, so the call must read the current
        // time.
        assertTrue(MiniGameSdk.getCurrentTimeMillis() in before..System.currentTimeMillis())
        MiniGameSdk.setUserId("user-42")
        // The user id is stored in SpUtils under "set_user_id".
        assertEquals("user-42", SpUtils.getString("set_user_id", ""))
    }

    /** Inits through [client] and returns how often onConfigDownloadDone fired. */
    private fun init(client: OkHttpClient = offlineClient(), onlyDownloadConfig: Boolean = false): Int {
        // initSdk has already waited for the callback and for the download thread, so the count is
        // final.
        val downloads = initSdk(activity, onlyDownloadConfig = onlyDownloadConfig, client = client).configDownloads.get()
        assertNotNull(MiniGameSdk.getSdkConfig())
        return downloads
    }

    /**
     * Queues one response, then returns a client that is sent to this server.
     */
    private fun serve(config: String): OkHttpClient {
        server.enqueue(MockResponse().setBody(config))
        return serverClient()
    }

    /** Sends every request of the SDK to the local server instead of the configured host. */
    private fun serverClient() = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        // Path and query are kept from the SDK's URL, which is why the path check above works.
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    companion object {
        // A minimal config with bugly enabled; tests make variants by replacing the
        // "interstitial_intervals":30 text.
        private const val BUGLY_ENABLED_CONFIG = "{\"basic\":{\"probability_show_interstitial\":100," +
            "\"interstitial_intervals\":30,\"pay_server_path\":\"\"}," +
            "\"platform\":{\"bugly\":{\"enable\":true,\"appid\":\"bugly-app-id\"}}}"
    }
}
