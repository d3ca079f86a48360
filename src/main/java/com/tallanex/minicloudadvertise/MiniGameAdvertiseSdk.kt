/*
 * A process-wide static facade for ads, cross-promotion, rebate, web-view and JS-callback entry
 * points. Most calls forward to a PolymerizationHelper or RebateHelper that init creates, or to
 * the interactive interface passed to init. Before init those references are null, so forwarding
 * calls do nothing and queries return false or 0.0. Listener setters store the listener here and
 * also push it to the current helper, so a listener set before init still reaches the helper that
 * init builds. widthPixels, captured in init, lets placement methods mirror an x coordinate that
 * is measured from the right edge.
 */
package com.tallanex.minicloudadvertise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.tallanex.common.config.ViewConfig
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.PolymerizationHelper
import com.tallanex.minicloudadvertise.config.AdPlatformConfig
import com.tallanex.minicloudadvertise.config.BaseAdConfig
import com.tallanex.minicloudadvertise.connector.MiniGameAdInteractiveInterface
import com.tallanex.minicloudadvertise.constant.JSCallbackType
import com.tallanex.minicloudadvertise.listener.AdStatusListener
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.JSCallbackListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener
import com.tallanex.minicloudadvertise.rebate.RebateHelper
import com.tallanex.minicloudadvertise.rebate.RebateMediation
import com.tallanex.minicloudadvertise.web.WebViewActivity
import java.io.IOException

object MiniGameAdvertiseSdk {

    private const val TAG = "MiniGameAdvertise"

    /**
     * Null until init runs. Calling init again replaces it with a new instance built from the
     * stored listeners.
     */
    private var polymerizationHelper: PolymerizationHelper? = null

    /**
     * Assigned directly in init, not merged like the listeners. A later init call that omits it
     * therefore clears it, and the purchase, share and tracking calls then do nothing.
     */
    private var miniGameAdInteractiveInterface: MiniGameAdInteractiveInterface? = null

    /**
     * Created fresh by init. Until then the rebate queries below fall back to 0.0 or false.
     */
    private var rebateHelper: RebateHelper? = null

    /**
     * Only read by the invokeJs* methods and never handed to the helper, so it can be set at any
     * time, before or after init.
     */
    private var jsCallbackListener: JSCallbackListener? = null

    /**
     * Read once in init and not updated anywhere else in this object. While it is 0, the mirroring
     * in the placement methods is skipped and x is used unchanged.
     */
    private var widthPixels: Int = 0

    fun getAdvertiseInitListener(): AdvertiseInitListener? {
        return advertiseInitListener
    }

    private var advertiseInitListener: AdvertiseInitListener? = null

    @JvmStatic
    fun setAdvertiseInitListener(value: AdvertiseInitListener?) {
        // Stored even before init, because init falls back to this value when it gets no listener
        // of its own.
        advertiseInitListener = value
        polymerizationHelper?.setAdvertiseInitListener(value)
    }

    fun getAdStatusListener(): AdStatusListener? {
        return adStatusListener
    }

    private var adStatusListener: AdStatusListener? = null

    fun getJsCallbackListener(): JSCallbackListener? {
        return jsCallbackListener
    }

    @JvmStatic
    fun setJsCallbackListener(jsCallbackListener: JSCallbackListener?) {
        this.jsCallbackListener = jsCallbackListener
    }


    fun getWebAdStatusListener(): AdStatusListener? {
        return webAdStatusListener
    }

    /**
     * init takes no parameter for this listener. The value set through setWebAdStatusListener is
     * what init passes into the new helper.
     */
    private var webAdStatusListener: AdStatusListener? = null


    fun getRebateListener(): MiniGameRebateListener? {
        return rebateListener
    }

    private var rebateListener: MiniGameRebateListener? = null

    @JvmStatic
    @JvmOverloads
    fun init(
        activity: Activity,
        advertiseInitListener: AdvertiseInitListener? = null,
        adStatusListener: AdStatusListener? = null,
        rebateListener: MiniGameRebateListener? = null,
        miniGameAdInteractiveInterface: MiniGameAdInteractiveInterface? = null
    ) {
        this.miniGameAdInteractiveInterface = miniGameAdInteractiveInterface
        // Screen width in pixels at init time, used later to convert right-origin x coordinates.
        widthPixels = activity.resources.displayMetrics.widthPixels
        // Listeners passed here replace the ones the setters stored; a listener not passed keeps
        // the stored one, and the new helper gets them all.
        this.advertiseInitListener = advertiseInitListener ?: this.advertiseInitListener
        this.adStatusListener = adStatusListener ?: this.adStatusListener
        this.rebateListener = rebateListener ?: this.rebateListener
        // Built only after the listener fields are resolved, so the helper starts with the merged
        // set.
        polymerizationHelper =
            PolymerizationHelper(
                this.advertiseInitListener,
                this.adStatusListener,
                webAdStatusListener,
                this.rebateListener
            )
        rebateHelper = RebateHelper()
        // The helper must exist before this call, which is why it comes after the assignment
        // above.
        polymerizationHelper?.getGaId(activity)
    }

    @JvmStatic
    fun initAdvertiseModule(activity: Activity) {
        // Separate from init and does nothing unless init has already created the helper.
        polymerizationHelper?.initAdvertiseModule(activity)

    }

    @JvmStatic
    fun setConfig(baseAdConfig: BaseAdConfig?, adPlatformConfig: AdPlatformConfig?) {
        polymerizationHelper?.setConfig(baseAdConfig, adPlatformConfig)
    }

    @JvmStatic
    fun uploadGaIdToFlat(context: Context, enableCheckSupportCountry: Boolean) {
        polymerizationHelper?.uploadGaIdToFlat(context, enableCheckSupportCountry)
    }

    @JvmStatic
    fun setH5CallAd(h5CallAd: Boolean) {
        polymerizationHelper?.setH5CallAd(h5CallAd)
    }

    @JvmStatic
    fun setInterstitialShowTime() {
        polymerizationHelper?.setInterstitialShowTime()
    }

    @JvmStatic
    fun canAdBeShow(adType: MiniGameAdType): Boolean {
        // Returns false rather than throwing when init has not run.
        return polymerizationHelper?.canAdBeShow(adType) ?: false
    }

    @JvmStatic
    @JvmOverloads
    fun showBanner(placement: String? = null) {
        polymerizationHelper?.showBannerAd(placement)
    }

    @JvmStatic
    fun recreateBannerInActivity(activity: Activity?) {
        polymerizationHelper?.createBannerInActivity(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun showInterstitial(placement: String? = null) {
        polymerizationHelper?.showInterstitialAd(placement)
    }

    @JvmStatic
    @JvmOverloads
    fun showKoreaCrossAd(placement: String? = null) {
        polymerizationHelper?.showKoreaCrossAd(placement)
    }

    @JvmStatic
    fun isKoreaCrossAdReady(): Boolean {
        return polymerizationHelper?.isKoreaCrossAdReady() ?: false
    }

    @JvmStatic
    @JvmOverloads
    fun showRewardedVideo(placement: String? = null) {
        polymerizationHelper?.showRewardedVideoAd(placement)
    }

    @JvmStatic
    fun isAdReady(adType: MiniGameAdType): Boolean {
        return polymerizationHelper?.isAdReady(adType) ?: false
    }

    @JvmStatic
    fun showFloatAd() {
        // Uses ad index 0 with no id and no layout, leaving placement to the helper.
        showFloatAd(0)
    }

    @JvmStatic
    fun showFloatAd(okSpinAdIndex: Int) {
        showFloatAd(okSpinAdIndex, null, null)
    }

    @JvmStatic
    fun showFloatAd(okSpinAdId: String?) {
        // Id-based overloads pass -1 as the index, and index-based overloads pass a null id.
        // Exactly one selector is meaningful per call.
        showFloatAd(-1, okSpinAdId, null)
    }

    @JvmStatic
    fun showFloatAd(width: Int, height: Int, x: Float, y: Float, leftOrigin: Boolean) {
        // This variant has no selector, so it targets index 0.
        showFloatAd(0, width, height, x, y, leftOrigin)
    }

    @JvmStatic
    fun showFloatAd(
        okSpinAdId: String?,
        width: Int,
        height: Int,
        x: Float,
        y: Float,
        leftOrigin: Boolean
    ) {
        // Measure x from the right screen edge when the origin is not on the left
        val horizontalFlipX = if (!leftOrigin && widthPixels != 0) {
            // Example: widthPixels 1080, x 100, leftOrigin false gives an x of 980 from the left
            // edge.
            widthPixels - x
        } else {
            x
        }
        showFloatAd(-1, okSpinAdId, ViewConfig(width, height, horizontalFlipX, y))
    }

    @JvmStatic
    fun showFloatAd(
        okSpinAdIndex: Int,
        width: Int,
        height: Int,
        x: Float,
        y: Float,
        leftOrigin: Boolean
    ) {
        // Measure x from the right screen edge when the origin is not on the left
        val horizontalFlipX = if (!leftOrigin && widthPixels != 0) {
            widthPixels - x
        } else {
            x
        }
        showFloatAd(okSpinAdIndex, null, ViewConfig(width, height, horizontalFlipX, y))
    }

    /**
     * Every public showFloatAd overload ends here. An index of -1 pairs with an id, and a null
     * viewConfig means no explicit layout.
     */
    private fun showFloatAd(okSpinAdIndex: Int, okSpinAdId: String?, viewConfig: ViewConfig?) {
        polymerizationHelper?.showFloatAd(okSpinAdIndex, okSpinAdId, viewConfig)
    }

    @JvmStatic
    @JvmOverloads
    fun hideFloatAd(okSpinAdIndex: Int = 0) {
        // The Java-visible no-arg overload hides index 0, matching the showFloatAd default.
        polymerizationHelper?.hideFloatAd(okSpinAdIndex)
    }

    @JvmStatic
    fun hideFloatAd(okSpinAdId: String?) {
        polymerizationHelper?.hideFloatAd(okSpinAdId)
    }

    @JvmStatic
    fun reloadInterstitialAd() {
        polymerizationHelper?.reloadInterstitialAd()
    }

    @JvmStatic
    fun reloadRewardedVideoAd() {
        polymerizationHelper?.reloadRewardedVideoAd()
    }

    @JvmStatic
    fun reloadBanner() {
        polymerizationHelper?.reloadBannerAd()
    }

    @JvmStatic
    fun hideBanner() {
        polymerizationHelper?.hideBannerAd()
    }

    @JvmStatic
    fun reloadFloatAd() {
        polymerizationHelper?.reloadFloatAd()
    }

    @JvmStatic
    fun setRebateListener(value: MiniGameRebateListener?) {
        rebateListener = value
        polymerizationHelper?.setRebateListener(value)
    }


    @JvmStatic
    fun hideCrossPromotionAd() {
        polymerizationHelper?.hideCrossPromotionAd()
    }

    @JvmStatic
    fun showCrossPromotionAd() {
        // The -1, -1 pair is the sentinel that the overload below turns into a null layout.
        showCrossPromotionAd(-1f, -1f, true)
    }

    /**
     * Both coordinates set to -1 show the ad at its default position.
     */
    @JvmStatic
    fun showCrossPromotionAd(
        x: Float,
        y: Float,
        leftOrigin: Boolean
    ) {
        // Only both coordinates at -1 select the default position. An x of -1 with any other y is
        // treated as a real coordinate and may be mirrored, for example to 1081 when widthPixels
        // is 1080. Width and height are passed as 0 because this ad takes only a position.
        if (x == -1f && y == -1f) polymerizationHelper?.showCrossPromotionAd(null) else
            polymerizationHelper?.showCrossPromotionAd(ViewConfig(
                0,
                0,
                if (!leftOrigin && widthPixels != 0) {
                    widthPixels - x
                } else {
                    x
                },
                y
            ))
    }

    @JvmStatic
    fun setAdStatusListener(value: AdStatusListener?) {
        adStatusListener = value
        polymerizationHelper?.setAdStatusListener(value)
    }

    @JvmStatic
    fun setWebAdStatusListener(value: AdStatusListener?) {
        webAdStatusListener = value
        polymerizationHelper?.setWebViewAdStatusListener(value)
    }

    /**
     * This and the other internal calls below go to the interface given to init. They are silently
     * skipped if none was given.
     */
    @JvmStatic
    internal fun getAvailableGoods() {
        miniGameAdInteractiveInterface?.getAvailableGoods()
    }

    @JvmStatic
    internal fun pay(productId: String, orderId: String) {
        miniGameAdInteractiveInterface?.pay(productId, orderId)
    }

    @JvmStatic
    internal fun consume(orderId: String, payType: String) {
        miniGameAdInteractiveInterface?.consume(orderId, payType)
    }

    @JvmStatic
    internal fun queryUnConsumeOrder() {
        miniGameAdInteractiveInterface?.queryUnConsumeOrder()
    }

    @JvmStatic
    @Throws(IOException::class)
    internal fun share(picRes: String, gifRes: String?, videoRes: String?) {
        miniGameAdInteractiveInterface?.share(picRes, gifRes, videoRes)
    }

    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, String>) {
        // Routed to the interactive interface, not to the ad helper, so it needs that interface
        // from init.
        miniGameAdInteractiveInterface?.trackEvent(eventName, params)

    }

    @JvmStatic
    fun invokeJsSuccessCallback(callbackType: JSCallbackType, message: String? = null) {
        // Logged before forwarding, so the log line appears even when no JS callback listener is
        // set.
        LogUtils.i(TAG, "invokeJsSuccessCallback callbackType:$callbackType, message:$message")
        jsCallbackListener?.onSucceed(callbackType, message)
    }

    @JvmStatic
    fun invokeJsFailedCallback(
        callbackType: JSCallbackType,
        message: String? = null,
        errorMessage: String?
    ) {
        LogUtils.i(
            TAG,
            "invokeJsFailedCallback callbackType:$callbackType, message:$message, errorMessage:$errorMessage"
        )
        jsCallbackListener?.onFailed(callbackType, message, errorMessage)
    }

    @JvmStatic
    fun invokeJsCanceledCallback(callbackType: JSCallbackType, message: String? = null) {
        LogUtils.i(TAG, "invokeJsCanceledCallback callbackType:$callbackType, message:$message")
        jsCallbackListener?.onCanceled(callbackType, message)
    }

    @JvmStatic
    fun openWebView(activity: Activity, openUrl: String) {
        // An empty URL starts nothing. Otherwise the URL travels to WebViewActivity in the extra
        // named link.
        if (!TextUtils.isEmpty(openUrl)) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("link", openUrl)
            activity.startActivity(intent)
        }
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        // Forwarded with the activity's class name; a no-op before init.
        polymerizationHelper?.onResume(activityClassName)
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        polymerizationHelper?.onPause(activityClassName)
    }

    //region rebate
    @JvmStatic
    fun showWithDrawEntrance() {
        // Width and height 0, with -1 coordinates that the overload below leaves unmirrored.
        showWithDrawEntrance(0, 0, -1f, -1f, true)
    }

    /**
     * An x of -1 keeps the default position and is never mirrored.
     */
    @JvmStatic
    fun showWithDrawEntrance(
        width: Int,
        height: Int,
        x: Float,
        y: Float,
        leftOrigin: Boolean
    ) {
        var entranceX = x
        // Example: widthPixels 720, x 20, leftOrigin false gives 700. An x of -1 stays -1 so the
        // default position survives. y is never adjusted, so its -1 passes through.
        if (!leftOrigin && widthPixels != 0 && x != -1f) entranceX = widthPixels - x
        // This overload always targets EMO_REBATE. Use the two-argument form below for other
        // mediations.
        showWithDrawEntrance(
            RebateMediation.EMO_REBATE, ViewConfig(
                width,
                height,
                entranceX,
                y
            )
        )
    }

    @JvmStatic
    fun showWithDrawEntrance(rebateMediation: RebateMediation, viewConfig: ViewConfig?) {
        rebateHelper?.showWithDrawEntrance(rebateMediation, viewConfig)
    }

    @JvmStatic
    fun hideWithDrawEntrance(rebateMediation: RebateMediation) {
        rebateHelper?.hideWithDrawEntrance(rebateMediation)
    }

    @JvmStatic
    fun getAvailableWithdrawBalance(rebateMediation: RebateMediation): Double {
        // Returns 0.0 before init rather than signalling that no helper exists, so callers cannot
        // tell an empty balance from an uninitialized SDK.
        return rebateHelper?.getAvailableWithdrawBalance(rebateMediation) ?: 0.0
    }

    @JvmStatic
    fun isRebateOpen(rebateMediation: RebateMediation): Boolean {
        return rebateHelper?.isRebateOpen(rebateMediation) ?: false
    }

    @JvmStatic
    fun openWithDrawActivity(rebateMediation: RebateMediation) {
        rebateHelper?.openWithDrawActivity(rebateMediation)
    }

    @JvmStatic
    fun getCurrentRewardedVideoRebate(rebateMediation: RebateMediation): Double {
        return rebateHelper?.getCurrentRewardedVideoRebate(rebateMediation) ?: 0.0
    }

    @JvmStatic
    fun getCurrentInterstitialAdRebate(rebateMediation: RebateMediation): Double {
        return rebateHelper?.getCurrentInterstitialAdRebate(rebateMediation) ?: 0.0
    }

    @JvmStatic
    fun getUserBalance(rebateMediation: RebateMediation): Double {
        return rebateHelper?.getUserBalance(rebateMediation) ?: 0.0
    }
    //endregion
}
