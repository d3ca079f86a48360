package com.tallanex.minicloudadvertise.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement
import com.tallanex.minicloudadvertise.constant.JSCallbackType
import com.tallanex.minicloudadvertise.listener.AdStatusListener
import com.tallanex.minicloudadvertise.listener.JSCallbackListener
import com.tallanex.minicloudsdk.MiniGameSdk
import org.json.JSONObject

/**
 * Shows the web game given under the extra "link" (MiniGameSdk.openWebView). The page reaches the
 * SDK through [WebJsBridge] (window.MiniGameJsBridge). While this activity lives it is the JS
 * callback listener and the web ad status listener, and ads are marked as called from H5; each
 * result is handed to the page by calling one window function:
 * - `onJSCallback(type, status, message, errorMessage)`: type is a JSCallbackType name, status is
 *   "succeed", "failed" or "canceled";
 * - `onAdStatusChange(adType, status, value, message)`: adType is a MiniGameAdType name, status is
 *   "rewarded" (value: placement), "click", "opened", "closed", "availability_changed" (value:
 *   available) or "show_error" (value: error code, message: error message).
 */
class WebViewActivity : Activity() {

    private lateinit var webView: WebView

    private val jsCallbackListener = object : JSCallbackListener {
        override fun onSucceed(callbackType: JSCallbackType, message: String?) {
            callJs("onJSCallback", callbackType.name, "succeed", message, null)
        }

        override fun onFailed(callbackType: JSCallbackType, message: String?, errorMessage: String?) {
            callJs("onJSCallback", callbackType.name, "failed", message, errorMessage)
        }

        override fun onCanceled(callbackType: JSCallbackType, message: String?) {
            callJs("onJSCallback", callbackType.name, "canceled", message, null)
        }
    }

    private val adStatusListener = object : AdStatusListener {
        override fun onAdRewarded(miniGameAdType: MiniGameAdType, placement: Placement) {
            callJs("onAdStatusChange", miniGameAdType.name, "rewarded", placement.placementName, null)
        }

        override fun onAdClick(miniGameAdType: MiniGameAdType) {
            callJs("onAdStatusChange", miniGameAdType.name, "click", null, null)
        }

        override fun onAdOpened(miniGameAdType: MiniGameAdType) {
            callJs("onAdStatusChange", miniGameAdType.name, "opened", null, null)
        }

        override fun onAdClosed(miniGameAdType: MiniGameAdType) {
            callJs("onAdStatusChange", miniGameAdType.name, "closed", null, null)
        }

        override fun onAdAvailabilityChanged(miniGameAdType: MiniGameAdType, available: Boolean) {
            callJs("onAdStatusChange", miniGameAdType.name, "availability_changed", available, null)
        }

        override fun onAdShowError(miniGameAdType: MiniGameAdType, errorCode: Int, errorMessage: String) {
            callJs("onAdStatusChange", miniGameAdType.name, "show_error", errorCode, errorMessage)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Keeps the page's own navigation inside this view instead of the browser.
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(WebJsBridge(this), WebJsBridge.JS_NAME)
        setContentView(webView)
        MiniGameAdvertiseSdk.setJsCallbackListener(jsCallbackListener)
        MiniGameAdvertiseSdk.setWebAdStatusListener(adStatusListener)
        MiniGameAdvertiseSdk.setH5CallAd(true)
        intent.getStringExtra("link")?.let { webView.loadUrl(it) }
    }

    /**
     * Share sheet results started from this activity reach the SDK through here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MiniGameSdk.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        MiniGameAdvertiseSdk.setJsCallbackListener(null)
        MiniGameAdvertiseSdk.setWebAdStatusListener(null)
        MiniGameAdvertiseSdk.setH5CallAd(false)
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Calls window.[function] with the arguments: strings quoted as JSON strings, null as null,
     * numbers and booleans as they are. Results may come from any thread.
     */
    private fun callJs(function: String, vararg args: Any?) {
        val arguments = args.joinToString(",") {
            when (it) {
                null -> "null"
                is Number, is Boolean -> it.toString()
                else -> JSONObject.quote(it.toString())
            }
        }
        val script = "if (window.$function) window.$function($arguments);"
        LogUtils.i("MiniGameAdvertise", "WebViewActivity evaluate $script")
        runOnUiThread {
            if (!isDestroyed) webView.evaluateJavascript(script, null)
        }
    }
}
