/*
 * Forwards IVN pay calls to an injected helper typed on PlatformIVNPay, with the same
 * inject-then-init order as the other controllers: calls made before injection do nothing. Unlike
 * the Emo and Google controllers it offers no goods listing or lookup, so initiatePayment needs an
 * AvailableGoods obtained elsewhere.
 */
package com.tallanex.minigamepay.controller

import android.app.Activity

import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamepay.config.platform.PlatformIVNPay
import com.tallanex.minigamepay.connector.PayInterface
import com.tallanex.minigamepay.constant.PayConstant
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods

object IVNPayController {
    private var ivnPayHelper: PayInterface<PlatformIVNPay>? = null

    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        ivnPayHelper?.createLoadingDialog(activity)
    }
    @JvmStatic
    fun initIVNPay(
        activity: Activity,
        payServerPath: String,
        payListener: MiniGamePayListener?,
        platformConfig: PlatformIVNPay
    ) {
        // Skipped without error when no helper has been injected yet.
        ivnPayHelper?.initPayMediation(activity, payServerPath, payListener, platformConfig)
    }

    @JvmStatic
    fun initiatePayment(goodInfo: AvailableGoods) {
        ivnPayHelper?.initiatePayment(goodInfo)
    }

    @JvmStatic
    fun injectIVNPayHelper(payInterface: PayInterface<PlatformIVNPay>) {
        LogUtils.i(PayConstant.TAG_PAY, "injectIVNPayHelper payInterface:$payInterface")
        // Overwrites any earlier helper without initialising it, so initIVNPay must follow.
        ivnPayHelper = payInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        // Presence check only; isIVNPayEnable asks the helper itself and is false without one.
        return ivnPayHelper != null
    }

    @JvmStatic
    fun isIVNPayEnable(): Boolean {
        return ivnPayHelper?.isEnable() ?: false
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        ivnPayHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        ivnPayHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        ivnPayHelper?.onResume(activityClassName)
    }
}
