package com.tallanex.minicloudadvertise.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import java.io.IOException

/**
 * The object WebViewActivity adds to its page under [JS_NAME]. Pay, goods, query, consume, share
 * and tracking go to MiniGameAdvertiseSdk's interactive calls, ads to its public ad calls.
 * JavaScript calls arrive on the WebView's bridge thread, so every action runs on the UI thread;
 * the ready checks answer at once.
 */
class WebJsBridge(private val activity: Activity) : AdInteractiveInterface, OpenAppInterface {

    companion object {
        private const val TAG = "MiniGameAdvertise"

        /**
         * The name of this object in the page's window, e.g. `MiniGameJsBridge.pay(goodsId, orderId)`.
         */
        const val JS_NAME = "MiniGameJsBridge"
    }

    /**
     * Game ids are package names, so changing game opens that app.
     */
    @JavascriptInterface
    override fun changeGame(gameId: String) {
        openApp(gameId)
    }

    @JavascriptInterface
    override fun getAvailableGoods() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.getAvailableGoods() }
    }

    @JavascriptInterface
    override fun pay(productId: String, orderId: String) {
        activity.runOnUiThread { MiniGameAdvertiseSdk.pay(productId, orderId) }
    }

    @JavascriptInterface
    override fun queryUnConsumeOrder() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.queryUnConsumeOrder() }
    }

    @JavascriptInterface
    override fun consume(orderId: String, payType: String) {
        activity.runOnUiThread { MiniGameAdvertiseSdk.consume(orderId, payType) }
    }

    @JavascriptInterface
    override fun trackEvent(eventName: String) {
        activity.runOnUiThread { MiniGameAdvertiseSdk.trackEvent(eventName, emptyMap()) }
    }

    @JavascriptInterface
    override fun showInterstitialAd() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.showInterstitial() }
    }

    @JavascriptInterface
    override fun isInterstitialAdReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_INTERSTITIAL)
    }

    @JavascriptInterface
    override fun showRewardedVideoAd() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.showRewardedVideo() }
    }

    @JavascriptInterface
    override fun isRewardedVideoAdReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
    }

    @JavascriptInterface
    override fun showBannerAd() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.showBanner() }
    }

    @JavascriptInterface
    override fun hideBannerAd() {
        activity.runOnUiThread { MiniGameAdvertiseSdk.hideBanner() }
    }

    @JavascriptInterface
    override fun isBannerAdReady(): Boolean {
        return MiniGameAdvertiseSdk.isAdReady(MiniGameAdType.AD_TYPE_BANNER)
    }

    /**
     * Only the picture is shared (MiniGameSdk.jsShareBase64); it must be a data URI such as
     * "data:image/png;base64,...".
     */
    @JavascriptInterface
    @Throws(IOException::class)
    override fun share(picRes: String, gifRes: String, videoRes: String) {
        activity.runOnUiThread { MiniGameAdvertiseSdk.share(picRes, gifRes, videoRes) }
    }

    /**
     * Opens the installed app, else its store page. Without an app that can show the store page
     * only a log line is written.
     */
    @JavascriptInterface
    override fun openApp(packageName: String) {
        activity.runOnUiThread {
            val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
                ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtils.e(TAG, "openApp $packageName failed:${e.message}")
            }
        }
    }
}
