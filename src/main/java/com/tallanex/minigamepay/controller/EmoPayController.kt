/*
 * Routes Emo pay calls to a helper that must be injected before use; until then every call does
 * nothing, goods come back as an empty list and lookups as null. The Emo config is a plain Boolean
 * that both gates initialisation and is remembered for isEnable. Injection has to come before
 * initEmoPay: an init call made with no helper is skipped, and a later injection does not replay
 * it.
 */
package com.tallanex.minigamepay.controller

import android.app.Activity

import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamepay.connector.PayInterface
import com.tallanex.minigamepay.constant.PayConstant
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods

object EmoPayController {
    private var emoPayHelper: PayInterface<Boolean>? = null
    /**
     * Starts true, so an injected helper counts as enabled before initEmoPay runs; only initEmoPay
     * changes it.
     */
    private var emoPayEnable = true

    @JvmStatic
    fun createLoadingDialog(activity: Activity) {
        emoPayHelper?.createLoadingDialog(activity)
    }

    @JvmStatic
    fun getAvailableGoods(): MutableList<AvailableGoods> {
        // Falls back to a fresh empty list when no helper is injected, so callers never receive
        // null.
        return emoPayHelper?.getAvailableGoods() ?: mutableListOf()
    }
    @JvmStatic
    fun getGoodByGoodsId(goodsId: String): AvailableGoods? {
        return emoPayHelper?.getGoodByGoodsId(goodsId)
    }

    @JvmStatic
    fun initEmoPay(
        activity: Activity,
        payServerPath: String,
        payListener: MiniGamePayListener?,
        platformConfig: Boolean
    ) {
        // A config that disables Emo pay leaves the helper uninitialised and turns isEnable off.
        emoPayEnable = platformConfig
        if (platformConfig) emoPayHelper?.initPayMediation(activity, payServerPath, payListener, platformConfig)
    }

    @JvmStatic
    fun initiatePayment(goodInfo: AvailableGoods) {
        emoPayHelper?.initiatePayment(goodInfo)
    }

    @JvmStatic
    fun injectEmoPayHelper(payInterface: PayInterface<Boolean>) {
        LogUtils.i(PayConstant.TAG_PAY, "injectEmoPayHelper payInterface:$payInterface")
        // Replaces any earlier helper without initialising it, so initEmoPay must run after this
        // for the new helper to be set up.
        emoPayHelper = payInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        // True once a helper is injected, unless initEmoPay was given a config that disables Emo pay.
        return emoPayHelper != null && emoPayEnable
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        emoPayHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun onPause(activityClassName: String?) {
        emoPayHelper?.onPause(activityClassName)
    }

    @JvmStatic
    fun onResume(activityClassName: String?) {
        emoPayHelper?.onResume(activityClassName)
    }
}
