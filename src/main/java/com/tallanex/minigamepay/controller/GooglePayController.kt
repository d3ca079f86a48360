/*
 * Forwards Google pay calls to an injected helper typed on PlatformGooglePay; with no helper,
 * every call does nothing, goods come back as an empty list and lookups as null. initGooglePay
 * passes the config straight through with no gating, so the helper must be injected first or
 * initialisation is silently skipped. The two checks differ: isEnable reports only that a helper
 * is present, while isGooglePayEnable asks the helper itself.
 */
package com.tallanex.minigamepay.controller

import android.app.Activity

import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamepay.config.platform.PlatformGooglePay
import com.tallanex.minigamepay.connector.PayInterface
import com.tallanex.minigamepay.constant.PayConstant
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods

object GooglePayController {
    /**
     * Null until injectGooglePayHelper runs; every forwarding method null-checks it.
     */
    private var googlePayHelper: PayInterface<PlatformGooglePay>? = null

    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        googlePayHelper?.createLoadingDialog(activity)
    }

    @JvmStatic
    fun getAvailableGoods(): MutableList<AvailableGoods> {
        return googlePayHelper?.getAvailableGoods() ?: mutableListOf()
    }
    @JvmStatic
    fun getGoodByGoodsId(goodsId: String): AvailableGoods? {
        return googlePayHelper?.getGoodByGoodsId(goodsId)
    }

    @JvmStatic
    fun initGooglePay(
        activity: Activity,
        payServerPath: String,
        payListener: MiniGamePayListener?,
        platformConfig: PlatformGooglePay
    ) {
        // No enable flag is kept here, unlike the Emo controller, and a later injection does not
        // replay this call.
        googlePayHelper?.initPayMediation(activity, payServerPath, payListener, platformConfig)
    }

    @JvmStatic
    fun initiatePayment(goodInfo: AvailableGoods) {
        googlePayHelper?.initiatePayment(goodInfo)
    }

    @JvmStatic
    fun injectGooglePayHelper(payInterface: PayInterface<PlatformGooglePay>) {
        LogUtils.i(PayConstant.TAG_PAY, "injectGooglePayHelper payInterface:$payInterface")
        // Overwrites any earlier helper without initialising it.
        googlePayHelper = payInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        return googlePayHelper != null
    }
    @JvmStatic
    fun isGooglePayEnable(): Boolean {
        // False when no helper is injected; otherwise whatever the helper reports.
        return googlePayHelper?.isEnable() ?: false
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        googlePayHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        googlePayHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        googlePayHelper?.onResume(activityClassName)
    }
}
