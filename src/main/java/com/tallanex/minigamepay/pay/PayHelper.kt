/*
 * Routes mini-game purchases to one of three payment controllers and talks to a pay server to
 * query and consume pending orders. When the Emo controller reports itself enabled it handles
 * payment, goods lookup and lifecycle calls alone; otherwise the Google and IVN controllers are
 * used together. initiatePayment either pays at once or shows a popup whose shared callback later
 * calls finalPay, which prefixes the order number with the channel name. Controllers report back
 * through innerPayListener, which forwards to the current miniGamePayListener. initPayModule needs
 * a non-null payPlatformConfig before any controller is set up, and it ends by querying unconsumed
 * orders.
 */
@file:JvmName("PayHelperKt")

package com.tallanex.minigamepay.pay

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.tallanex.common.api.OkHttpHelper
import com.tallanex.common.api.RequestCallback
import com.tallanex.common.utils.LogUtils
import com.tallanex.common.utils.SpUtils
import com.tallanex.minigamepay.config.PayPlatformConfig
import com.tallanex.minigamepay.constant.PayConstant
import com.tallanex.minigamepay.controller.EmoPayController
import com.tallanex.minigamepay.controller.GooglePayController
import com.tallanex.minigamepay.controller.IVNPayController
import com.tallanex.minigamepay.listener.MiniGameConsumeOrderListener
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.view.ChosePayMediationPopupWindow
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Joins a prefix and an order id with an underscore; with GOOGLE_PAY and "123" the result is
 * "GooglePay_123", because PayMediation.toString returns its display name.
 */
const val MINI_ORDER_FORMAT = "%s_%s"
/**
 * retryTime is compared against this, so with the value 1 a failed consume request is sent at most
 * once more.
 */
const val MAX_RETRY_TIME = 1

class PayHelper(
    targetActivity: Activity?,
    private val gson: Gson,
    payPlatformConfig: PayPlatformConfig? = null,
    miniGamePayListener: MiniGamePayListener? = null,
    miniGameConsumeOrderListener: MiniGameConsumeOrderListener? = null
) {
    /**
     * When null, the popup is never shown or dismissed, and queryUnConsumeOrder keeps every
     * returned order.
     */
    private var targetActivity: Activity? = targetActivity
    /**
     * Shared by every consumeOrder call on this instance and only ever incremented here.
     */
    private var retryTime = 0
    var payPlatformConfig: PayPlatformConfig? = payPlatformConfig
    var miniGamePayListener: MiniGamePayListener? = miniGamePayListener
    var miniGameConsumeOrderListener: MiniGameConsumeOrderListener? = miniGameConsumeOrderListener
    private var chosePayMediationPopupWindow: ChosePayMediationPopupWindow? = null
    /**
     * Handed to the controllers in initPayModule; each method reads miniGamePayListener at call
     * time, so assigning a new listener later redirects all controller callbacks.
     */
    private val innerPayListener = object :MiniGamePayListener{
        override fun onAvailableGoodsChange(availableGoods: List<AvailableGoods>) {
            this@PayHelper.miniGamePayListener?.onAvailableGoodsChange(availableGoods)
        }

        override fun onPaidSuccess(cpOrderId: String, sdkOrderId: String, quantity: Int, payType: String) {
            this@PayHelper.miniGamePayListener?.onPaidSuccess(cpOrderId, sdkOrderId, quantity, payType)
        }

        override fun onPaidFailed(cpOrderId: String, sdkOrderId: String, payType: String, errorMessage: String) {
            this@PayHelper.miniGamePayListener?.onPaidFailed(cpOrderId, sdkOrderId, payType, errorMessage)
        }

        override fun onSubscriptionStatusChange(cpOrderId: String, available: Boolean) {
            this@PayHelper.miniGamePayListener?.onSubscriptionStatusChange(cpOrderId, available)
        }

        override fun onCancelPay(cpOrderId: String) {
            this@PayHelper.miniGamePayListener?.onCancelPay(cpOrderId)
        }

        override fun onUnConsumeOrderChange(unConsumeOrders: List<UnConsumeOrder>) {
            this@PayHelper.miniGamePayListener?.onUnConsumeOrderChange(unConsumeOrders)
        }

    }
    /**
     * One callback object serves every popup; goodInfo holds the goods from the latest
     * showChosePayMediationDialog call, so a newer call replaces a pending one, and nothing
     * happens until goodInfo is set.
     */
    private val chosenPayMediationCallback = object : ChosePayMediationPopupWindow.ChosenPayMediationCallback {
        var goodInfo: AvailableGoods? = null
        override fun onChosenPayMediation(payMediation: PayMediation?) {
            goodInfo?.let { finalPay(payMediation, it) }
        }
    }
    /**
     * JSON content type shared by the consume and query requests.
     */
    private val mediaType: MediaType? = "application/json;charset=UTF-8".toMediaTypeOrNull()


    /**
     * OkHttpHelper.init runs on each construction; the popup is only built here when an activity
     * was passed.
     */
    init {
        OkHttpHelper.init()
        targetActivity?.let {
            createChosePayMediationDialog(it)
        }
    }

    private fun createChosePayMediationDialog(activity: Activity) {
        // The old popup is asked to dismiss on targetActivity's UI thread before its reference is
        // replaced.
        dismissChosePayMediationDialog()
        chosePayMediationPopupWindow = ChosePayMediationPopupWindow(activity)
    }

    private fun dismissChosePayMediationDialog() {
        targetActivity?.let { activity ->
            activity.runOnUiThread { chosePayMediationPopupWindow?.dismiss() }
        }
    }

    /**
     * Changes goodInfo.orderNum in place and keeps the unprefixed value for the cancel path. For
     * example, EMO_PAY with orderNum "A1" becomes "EmoPay_A1"; a null mediation gives "null_A1",
     * and onCancelPay receives "A1".
     */
    private fun finalPay(payMediation: PayMediation?, goodInfo: AvailableGoods) {
        val orderNum = goodInfo.orderNum
        goodInfo.orderNum = String.format(MINI_ORDER_FORMAT, payMediation, orderNum)
        when (payMediation) {
            PayMediation.GOOGLE_PAY -> {
                LogUtils.i(PayConstant.TAG_PAY, "Pay final mediation google")
                GooglePayController.initiatePayment(goodInfo)
            }

            PayMediation.IVN_PAY -> {
                LogUtils.i(PayConstant.TAG_PAY, "Pay final mediation ivn")
                IVNPayController.initiatePayment(goodInfo)
            }

            PayMediation.EMO_PAY -> {
                LogUtils.i(PayConstant.TAG_PAY, "Pay final mediation emo")
                EmoPayController.initiatePayment(goodInfo)
            }

            else -> {
                // Reported straight to the outer listener rather than through innerPayListener.
                miniGamePayListener?.onCancelPay(orderNum)
            }
        }
    }

    private fun showChosePayMediationDialog(goods: AvailableGoods) {
        targetActivity?.let { activity ->
            activity.runOnUiThread {
                // The callback target is set before the popup is shown, so the choice applies to
                // these goods.
                chosenPayMediationCallback.goodInfo = goods
                chosePayMediationPopupWindow?.chosenPayMediationCallback = chosenPayMediationCallback
                chosePayMediationPopupWindow?.show()
            }
        }
    }

    /**
     * Returns silently when the config, its payServerPath or an "http" prefix is missing;
     * otherwise posts {"mini_order_id": id} to the consume endpoint and reports the outcome to
     * miniGameConsumeOrderListener using the caller's cpOrderId.
     */
    fun consumeOrder(cpOrderId: String, payType: String) {
        payPlatformConfig?.payServerPath?.let {
            if (!it.startsWith("http")) return
            val requestUrl = it + "/v2/purchase/miniorder/consume"
            LogUtils.i(
                PayConstant.TAG_PAY,
                "Pay consumeOrder requestUrl:$requestUrl, cpOrderId:$cpOrderId, payType:$payType"
            )
            try {
                val obj = JSONObject()
                // Prevents a double prefix: with payType "GooglePay", "GooglePay_A1" is sent as
                // is, while "A1" becomes "GooglePay_A1".
                val orderId = if (cpOrderId.startsWith(payType)) {
                    cpOrderId
                } else {
                    String.format(MINI_ORDER_FORMAT, payType, cpOrderId)
                }
                obj.put("mini_order_id", orderId)
                val requestContent = obj.toString()
                val requestBody: RequestBody = requestContent.toRequestBody(mediaType)
                val request = Request.Builder().post(requestBody).url(requestUrl).build()
                OkHttpHelper.sendRequest(request, object : RequestCallback {
                    override fun onFailure(errorMessage: String?) {
                        // With retryTime at 0, the first failure raises it to 1 and resends with
                        // the same arguments; once it reaches 1, consumeOrderFailed is reported
                        // with the transport error message.
                        if (retryTime < MAX_RETRY_TIME) {
                            retryTime++
                            consumeOrder(cpOrderId, payType)
                            return
                        }
                        miniGameConsumeOrderListener?.consumeOrderFailed(cpOrderId, errorMessage)
                    }

                    override fun onResponse(success: Boolean, responseBody: ResponseBody?) {
                        if (success) {
                            miniGameConsumeOrderListener?.consumeOrderSucceed(cpOrderId)
                        } else {
                            // A failed response after retries are used up is reported failed.
                            if (retryTime < MAX_RETRY_TIME) {
                                retryTime++
                                consumeOrder(cpOrderId, payType)
                            } else {
                                // The error text passed on is the response body read as a string,
                                // or null if there is no body.
                                miniGameConsumeOrderListener?.consumeOrderFailed(cpOrderId, responseBody?.string())
                            }
                        }
                    }
                })
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Also rebuilds the popup for this activity, but showing it still depends on targetActivity.
     */
    fun createLoadingDialog(activity: Activity) {
        createChosePayMediationDialog(activity)
        if (EmoPayController.isEnable()) {
            EmoPayController.createLoadingDialog(activity)
        } else {
            GooglePayController.createLoadingDialog(activity)
            IVNPayController.createLoadingDialog(activity)
        }
    }

    /**
     * Goods come from Emo or Google only; IVN never supplies the list here.
     */
    fun getAvailableGoods(): MutableList<AvailableGoods> {
        return if (EmoPayController.isEnable()) {
            EmoPayController.getAvailableGoods()
        } else {
            GooglePayController.getAvailableGoods()
        }
    }

    /**
     * Lookup follows the same Emo-or-Google choice as getAvailableGoods.
     */
    fun getGoodByGoodsId(goodsId: String): AvailableGoods? {
        return if (EmoPayController.isEnable()) {
            EmoPayController.getGoodByGoodsId(goodsId)
        } else {
            GooglePayController.getGoodByGoodsId(goodsId)
        }
    }

    /**
     * Everything runs on the activity's UI thread, and nothing happens when payPlatformConfig is
     * null; a null payServerPath is passed as an empty string.
     */
    fun initPayModule(activity: Activity) {
        activity.runOnUiThread {
            payPlatformConfig?.run {
                val serverUrl = payServerPath ?: ""
                // Emo needs both the controller and the config flag, which it is given here; Google
                // and IVN each need their controller plus enable == true in a non-null platform
                // config.
                val googlePayPlatform = google_pay
                val ivnPayPlatform = ivn_pay
                EmoPayController.initEmoPay(activity, serverUrl, innerPayListener, emoPayEnable)
                if (GooglePayController.isEnable() && googlePayPlatform?.enable == true) {
                    GooglePayController.initGooglePay(activity, serverUrl, innerPayListener, googlePayPlatform)
                }
                if (IVNPayController.isEnable() && ivnPayPlatform?.enable == true) {
                    IVNPayController.initIVNPay(activity, serverUrl, innerPayListener, ivnPayPlatform)
                }
                // Runs after controller setup and returns early itself when the server path does
                // not start with "http".
                queryUnConsumeOrder()
            }
        }
    }

    fun initiatePayment(goodInfo: AvailableGoods) {
        LogUtils.i(PayConstant.TAG_PAY, "Pay initiatePayment goodInfo:$goodInfo")
        // For example, with Emo disabled and both Google and IVN enabled, the list holds two
        // entries and the popup is shown.
        val availablePayMediations = mutableListOf<PayMediation>()
        // emo 支付可用时只走 emo，否则列出可用的 Google 与 IVN 支付
        if (EmoPayController.isEnable()) {
            availablePayMediations.add(PayMediation.EMO_PAY)
        } else {
            if (GooglePayController.isGooglePayEnable()) {
                availablePayMediations.add(PayMediation.GOOGLE_PAY)
            }
            if (IVNPayController.isIVNPayEnable()) {
                availablePayMediations.add(PayMediation.IVN_PAY)
            }
        }
        // Exactly one channel pays directly; zero or several channels go through the popup.
        if (availablePayMediations.size == 1) {
            finalPay(availablePayMediations[0], goodInfo)
        } else {
            showChosePayMediationDialog(goodInfo)
        }
    }

    /**
     * Lifecycle calls follow the same split: Emo alone when enabled, otherwise both Google and
     * IVN.
     */
    fun onDestroy(activityClassName: String?) {
        if (EmoPayController.isEnable()) {
            EmoPayController.onDestroy(activityClassName)
        } else {
            GooglePayController.onDestroy(activityClassName)
            IVNPayController.onDestroy(activityClassName)
        }
    }

    fun onPause(activityClassName: String?) {
        if (EmoPayController.isEnable()) {
            EmoPayController.onPause(activityClassName)
        } else {
            GooglePayController.onPause(activityClassName)
            IVNPayController.onPause(activityClassName)
        }
    }

    fun onResume(activityClassName: String?) {
        if (EmoPayController.isEnable()) {
            EmoPayController.onResume(activityClassName)
        } else {
            GooglePayController.onResume(activityClassName)
            IVNPayController.onResume(activityClassName)
        }
    }

    /**
     * Posts {"thirdUid": id}, where id is the stored "set_user_id" when non-empty and "user_id"
     * otherwise. Transport failures and unsuccessful responses are ignored; a successful body is
     * parsed with Gson into MiniOrder, filtered and passed to miniGamePayListener.
     */
    fun queryUnConsumeOrder() {
        payPlatformConfig?.run {
            payServerPath?.let { serverPath ->
                if (!serverPath.startsWith("http")) return
                val requestUrl = serverPath + "/v2/purchase/miniorder/query"
                LogUtils.i(PayConstant.TAG_PAY, "Pay query not consume order requestUrl:$requestUrl")
                val setUserId: String = SpUtils.getString("set_user_id", "")
                val userId: String = SpUtils.getString("user_id", "")
                try {
                    val obj = JSONObject()
                    obj.put(
                        "thirdUid",
                        if (TextUtils.isEmpty(setUserId)) userId else setUserId
                    )
                    val requestContent = obj.toString()
                    val requestBody: RequestBody = requestContent.toRequestBody(mediaType)
                    val request = Request.Builder().post(requestBody).url(requestUrl).build()
                    OkHttpHelper.sendRequest(request, object : RequestCallback {
                        override fun onFailure(errorMessage: String?) {}

                        override fun onResponse(success: Boolean, responseBody: ResponseBody?) {
                            if (success) {
                                if (responseBody != null) {
                                    try {
                                        val resultBody: MiniOrder = gson.fromJson(responseBody.string(), MiniOrder::class.java)
                                        val orders: MutableList<UnConsumeOrder> = ArrayList()
                                        // 有当前页面时，只保留包名与本应用完全一致的订单
                                        resultBody.unConsumeOrders?.forEach {
                                            // With no targetActivity the let yields null, the
                                            // comparison with true fails, and the order is kept;
                                            // the empty branch skips orders whose gameId differs
                                            // from the package name.
                                            if (targetActivity?.let { activity ->
                                                activity.packageName != it.gameId
                                            } == true) {

                                            }else{
                                                orders.add(it)
                                            }

                                        }
                                        // Called even when no order survives the filter, so the
                                        // listener can receive an empty list.
                                        this@PayHelper.miniGamePayListener?.onUnConsumeOrderChange(orders)
                                    } catch (e: Exception) {
                                        // A parse error is only printed, and the listener is not
                                        // called.
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
