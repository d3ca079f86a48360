/*
 * Defines the contract a payment backend implements, generic over its platform config type: it is
 * initialised with an activity, server path, listener and config, follows activity lifecycle
 * calls, exposes its goods and starts payment for a chosen good.
 */
package com.tallanex.minigamepay.connector

import android.app.Activity

import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods

/**
 * The controllers bind T as Boolean for Emo pay, PlatformGooglePay for Google pay and
 * PlatformIVNPay for IVN pay.
 */
interface PayInterface<T> {
    fun initPayMediation(
        activity: Activity,
        payServerPath: String,
        payListener: MiniGamePayListener?,
        platformConfig: T
    )

    fun isEnable(): Boolean
    fun onResume(activityClassName: String?)
    fun onPause(activityClassName: String?)
    fun onDestroy(activityClassName: String?)
    fun getAvailableGoods(): MutableList<AvailableGoods>
    fun getGoodByGoodsId(goodsId: String): AvailableGoods?
    fun createLoadingDialog(activity: Activity)
    fun initiatePayment(goodInfo: AvailableGoods)
}
