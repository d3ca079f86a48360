/*
 * Tests, under Robolectric, that opening a web link through the SDK starts WebViewActivity with
 * that link, and that the page can reach payment, sharing and ad-status reporting. setUp builds a
 * host activity and inits the SDK offline. The first test injects a stub MAX network, builds
 * WebViewActivity from the captured intent, calls the JavaScript bridge found on its WebView, and
 * reads back the script the activity evaluates once the main looper idles. Destroying the activity
 * must clear both SDK listeners and the stub's flag. The second test calls the bridge directly to
 * check app launch and the store fallback.
 */
package com.tallanex.minicloudadvertise.web

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.config.platform.PlatformMaxAd
import com.tallanex.minicloudadvertise.controller.MaxController
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minicloudsdk.uninject
import com.tallanex.stubs.ads.StubAdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * Host activity: openWebView and the bridge start activities from it, so the intents they
     * start are read from its shadow.
     */
    private lateinit var game: FragmentActivity

    @Before
    fun setUp() {
        // setup() runs the activity through create, start and resume, so it is live before initSdk
        // uses it.
        game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Offline: the config download fails at once and init falls back to the bundled config.
        initSdk(game)
    }

    /** The Max helper injected below would outlive this class in the shared sandbox. */
    @After
    fun tearDown() {
        uninject(MaxController, "maxHelper")
    }

    @Test
    fun openWebViewJoinsThePageToPayShareAndAdStatus() {
        // Its h5CallAd flag shows whether the page switched the network into web-ad mode; it is
        // checked while the page is open and after it is destroyed.
        val max = StubAdNetwork<PlatformMaxAd>(AdvertiseMediation.MAX)
        // Injected before openWebView so the activity built below finds this helper when it
        // starts.
        MaxController.injectMaxHelper(max)
        MiniGameSdk.openWebView("file:///android_asset/game.html")
        // nextStartedActivity removes the intent it returns, so the later read at the chooser sees
        // only what was started after this point.
        val started = shadowOf(game).nextStartedActivity
        assertEquals("file:///android_asset/game.html", started.getStringExtra("link"))
        // Robolectric does not start activities on its own; building from the captured intent
        // gives WebViewActivity the "link" extra.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, started).setup()
        // The WebView is taken as the first child of the content frame.
        val webView = controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val page = shadowOf(webView)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals("file:///android_asset/game.html", page.lastLoadedUrl)
        // Starting the activity registers both SDK listeners and sets the stub's flag; destroy
        // must undo all three.
        assertNotNull(MiniGameAdvertiseSdk.getJsCallbackListener())
        assertNotNull(MiniGameAdvertiseSdk.getWebAdStatusListener())
        assertTrue(max.h5CallAd)

        // A pay for an unknown goods id comes back as a failed PAY_PAYMENT, arguments quoted.
        val bridge = page.getJavascriptInterface(WebJsBridge.JS_NAME) as WebJsBridge
        // The order id contains a quote: h5"1 must come out as "h5\"1" inside the JavaScript
        // string literal.
        bridge.pay("no-such-goods", "h5\"1")
        // The callback is posted to the main looper; without idling, lastEvaluatedJavascript would
        // still hold an older script.
        idle()
        assertEquals(
            "if (window.onJSCallback) window.onJSCallback(\"PAY_PAYMENT\",\"failed\",\"h5\\\"1\",\"Product does not exist\");",
            page.lastEvaluatedJavascript
        )

        // A data-URI picture opens the system share sheet.
        bridge.share("data:image/png;base64,$PNG", "", "")
        idle()
        // This is the chooser, because the WebViewActivity intent was already taken at the first
        // read.
        val chooser = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // The picture comes from the FileProvider whose authority the manifest builds from the app's id.
        @Suppress("DEPRECATION")
        val picture = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        // Only scheme and authority are compared; the file path under the provider is not checked.
        assertEquals("content://${game.packageName}.minigame.fileprovider", "${picture.scheme}://${picture.authority}")

        // Calls the listener as the ad layer would; the expected script passes the type name and
        // code 3 unquoted and the message quoted, with "show_error" as the status.
        MiniGameAdvertiseSdk.getWebAdStatusListener()!!.onAdShowError(MiniGameAdType.AD_TYPE_INTERSTITIAL, 3, "no fill")
        idle()
        assertEquals(
            "if (window.onAdStatusChange) window.onAdStatusChange(\"AD_TYPE_INTERSTITIAL\",\"show_error\",3,\"no fill\");",
            page.lastEvaluatedJavascript
        )

        // Destroy must unregister both listeners and clear the stub's flag, or they would outlive
        // the page.
        controller.pause().stop().destroy()
        assertNull(MiniGameAdvertiseSdk.getJsCallbackListener())
        assertNull(MiniGameAdvertiseSdk.getWebAdStatusListener())
        assertFalse(max.h5CallAd)
    }

    @Test
    fun openAppStartsTheInstalledAppElseItsStorePage() {
        val installed = "com.example.installed"
        // Registers a package with a launcher activity so its launch intent resolves in the shadow
        // package manager.
        shadowOf(game.packageManager).apply {
            installPackage(PackageInfo().apply {
                packageName = installed
                applicationInfo = ApplicationInfo().apply { packageName = installed }
            })
            val main = ComponentName(installed, "$installed.Main")
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
        // Built directly on the host activity; no WebView is needed to call the bridge.
        val bridge = WebJsBridge(game)
        bridge.openApp(installed)
        // For an installed package the app's own launcher activity is started.
        assertEquals(installed, shadowOf(game).nextStartedActivity.component?.packageName)
        bridge.changeGame("com.example.absent")
        val store = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.example.absent"), store.data)
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        /** A 1x1 PNG. */
        private const val PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }
}
