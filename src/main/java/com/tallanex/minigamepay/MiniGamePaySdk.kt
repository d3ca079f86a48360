/*
 * A process-wide facade that forwards payment calls to a single PayHelper built by init. Until
 * init runs, every forwarding call does nothing, the goods lookups return null or an empty list,
 * and the listener setters only store their value. init then hands the stored listeners to the new
 * helper. Calling init again builds a fresh helper in place of the old one. The interactive
 * interface is held only here and is used only for event tracking.
 */
package com.tallanex.minigamepay

import android.app.Activity
import com.google.gson.Gson
import com.tallanex.minigamepay.config.PayPlatformConfig
import com.tallanex.minigamepay.connector.MiniGamePayInteractiveInterface
import com.tallanex.minigamepay.listener.MiniGameConsumeOrderListener
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods
import com.tallanex.minigamepay.pay.PayHelper

object MiniGamePaySdk {

    private var payHelper: PayHelper? = null

    private var miniGameConsumeOrderListener: MiniGameConsumeOrderListener? = null
    private var miniGamePayListener: MiniGamePayListener? = null
    private var miniGamePayInteractiveInterface:MiniGamePayInteractiveInterface? = null

    @JvmStatic
    @JvmOverloads
    fun init(
        activity: Activity,
        gson: Gson? = null,
        miniGamePayListener: MiniGamePayListener? = null,
        miniGameConsumeOrderListener: MiniGameConsumeOrderListener? = null,
        miniGamePayInteractiveInterface:MiniGamePayInteractiveInterface? = null
    ) {
        // Unlike the listeners, this is always overwritten, so calling init again without an
        // interface clears the one passed before.
        this.miniGamePayInteractiveInterface = miniGamePayInteractiveInterface
        // Listeners passed here replace the ones the setters stored; a listener not passed keeps
        // the stored one. The helper gets the result.
        this.miniGamePayListener = miniGamePayListener ?: this.miniGamePayListener
        this.miniGameConsumeOrderListener = miniGameConsumeOrderListener ?: this.miniGameConsumeOrderListener
        // Each init builds a new helper, so a config set on an earlier helper does not carry over
        // to it.
        payHelper =
            PayHelper(activity, gson ?: Gson(), miniGamePayListener = this.miniGamePayListener, miniGameConsumeOrderListener = this.miniGameConsumeOrderListener)
    }

    @JvmStatic
    fun setConfig(payPlatformConfig: PayPlatformConfig?) {
        // This takes effect only once init has built the helper; a config passed before init is
        // dropped.
        payHelper?.payPlatformConfig = payPlatformConfig
    }

    @JvmStatic
    fun initPayModule(activity: Activity) {
        payHelper?.initPayModule(activity)
    }

    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        payHelper?.createLoadingDialog(activity)
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        payHelper?.onResume(activityClassName)
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        payHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        payHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun setMiniGamePayListener(value: MiniGamePayListener?) {
        // Before init the value is kept here, and init hands it to the helper.
        miniGamePayListener = value
        // Updating both the stored field and the live helper keeps them in step, so a later init
        // passes the same listener on.
        payHelper?.miniGamePayListener = value
    }

    @JvmStatic
    fun setMiniGameConsumeOrderListener(value: MiniGameConsumeOrderListener?) {
        miniGameConsumeOrderListener = value
        payHelper?.miniGameConsumeOrderListener = value
    }

    @JvmStatic
    fun getGoodByGoodsId(goodsId: String): AvailableGoods? {
        return payHelper?.getGoodByGoodsId(goodsId)
    }

    @JvmStatic
    fun getAvailableGoods(): List<AvailableGoods> {
        // Falls back to an empty list both when init has not run and when the helper returns null.
        return payHelper?.getAvailableGoods() ?: arrayListOf()
    }

    @JvmStatic
    fun initiatePayment(goodInfo: AvailableGoods) {
        payHelper?.initiatePayment(goodInfo)
    }

    @JvmStatic
    fun queryUnConsumeOrder() {
        payHelper?.queryUnConsumeOrder()
    }

    @JvmStatic
    fun consumeOrder(cpOrderId: String, payType: String) {
        payHelper?.consumeOrder(cpOrderId, payType)
    }

    fun getMiniGamePayListener():MiniGamePayListener?{
        return miniGamePayListener
    }
    fun getMiniGameConsumeOrderListener():MiniGameConsumeOrderListener?{
        return miniGameConsumeOrderListener
    }
    @JvmStatic
    fun trackEvent(eventName: String, params: Map<String, Any>){
        // This does nothing when init was given no interface or was never called.
        miniGamePayInteractiveInterface?.trackEvent(eventName, params)
    }


}
