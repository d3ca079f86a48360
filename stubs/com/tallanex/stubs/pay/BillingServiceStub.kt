// Stands in for the billing services behind the Google, IVN and Emo pay helpers (a PayInterface a
// game injects into GooglePayController, IVNPayController or EmoPayController): it offers the
// goods named in its config and answers every payment unpaid (failed) unless the caller sets
// paying = true; only then it reports onPaidSuccess.
package com.tallanex.stubs.pay

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import com.tallanex.minigamepay.config.platform.PlatformGooglePay
import com.tallanex.minigamepay.config.platform.PlatformIVNPay
import com.tallanex.minigamepay.connector.PayInterface
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods
import com.tallanex.minigamepay.pay.PayMediation

/**
 * T is the mediation's config: PlatformGooglePay, PlatformIVNPay, or Boolean for Emo, whose config
 * names no goods, so Emo offers emoGoodsIds.
 */
class BillingServiceStub<T>(
    private val payMediation: PayMediation,
    private val emoGoodsIds: List<String> = emptyList()
) : PayInterface<T> {
    private val goods = mutableListOf<AvailableGoods>()
    private var payListener: MiniGamePayListener? = null
    private var connected = false
    private var loadingDialog: Dialog? = null
    private var paidCount = 0

    /** Payments are answered unpaid until this is set. */
    @Volatile
    var paying = false

    override fun initPayMediation(activity: Activity, payServerPath: String, payListener: MiniGamePayListener?, platformConfig: T) {
        this.payListener = payListener
        val goodsIds = when (platformConfig) {
            is PlatformGooglePay -> listOfNotNull(platformConfig.consumable_goods, platformConfig.not_consumable_goods, platformConfig.subscription_goods).flatten()
            is PlatformIVNPay -> listOfNotNull(platformConfig.consumable_goods, platformConfig.not_consumable_goods, platformConfig.subscription_goods).flatten().map { it.goods_id }
            else -> emoGoodsIds
        }
        goods.clear()
        goodsIds.forEach { goods.add(AvailableGoods(goodsId = it)) }
        connected = true
        payListener?.onAvailableGoodsChange(getAvailableGoods())
    }

    override fun isEnable(): Boolean = connected

    override fun onResume(activityClassName: String?) {}

    override fun onPause(activityClassName: String?) {}

    override fun onDestroy(activityClassName: String?) {
        loadingDialog?.dismiss()
    }

    /** Copies, so an order number written by the game stays on its own goods. */
    override fun getAvailableGoods(): MutableList<AvailableGoods> = goods.mapTo(mutableListOf()) { it.copy() }

    override fun getGoodByGoodsId(goodsId: String): AvailableGoods? = goods.find { it.goodsId == goodsId }?.copy()

    override fun createLoadingDialog(activity: Activity) {
        loadingDialog = Dialog(activity).apply {
            setOwnerActivity(activity)
            setContentView(ProgressBar(activity))
            setCancelable(false)
        }
    }

    /**
     * Shows the loading dialog while the payment runs; the answer comes on the main thread. The
     * game's order id is the order number without the "<mediation>_" prefix PayHelper added.
     */
    override fun initiatePayment(goodInfo: AvailableGoods) {
        val payType = payMediation.toString()
        val cpOrderId = goodInfo.orderNum.removePrefix(payType + "_")
        val offered = goods.any { it.goodsId == goodInfo.goodsId }
        val paid = paying
        loadingDialog?.show()
        Handler(Looper.getMainLooper()).post {
            loadingDialog?.dismiss()
            when {
                !offered -> payListener?.onPaidFailed(cpOrderId, "", payType, "goods not offered: ${goodInfo.goodsId}")
                paid -> payListener?.onPaidSuccess(cpOrderId, "$payType.${++paidCount}", 1, payType)
                else -> payListener?.onPaidFailed(cpOrderId, "", payType, "payment not completed")
            }
        }
    }
}
