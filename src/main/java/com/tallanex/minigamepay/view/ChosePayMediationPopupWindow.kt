/*
 * Shows a popup at the bottom of the screen offering two payment routes, and reports the outcome
 * through ChosenPayMediationCallback. The popup is built once, when the object is constructed.
 * show() clears the pick flag. A tap on either row sets the flag, reports the matching
 * PayMediation and dismisses the popup. The dismiss listener then reports null only if no row was
 * tapped, for example after a touch outside the popup, so each showing reports one result. The
 * callback must be assigned before the user acts, because chosenMediation does nothing while it is
 * null.
 */
package com.tallanex.minigamepay.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.tallanex.common.utils.DensityUtil
import com.tallanex.minigamepay.R
import com.tallanex.minigamepay.pay.PayMediation

class ChosePayMediationPopupWindow(private val targetActivity: Activity) {

    private var chosenPayMediationPopWindow: PopupWindow? = null
    /**
     * Lets the dismiss listener tell a picked route from a cancel; show() sets it back to false.
     */
    private var isChosenPayMediation: Boolean = false
    var chosenPayMediationCallback: ChosenPayMediationCallback? = null

    init {
        initPopupWindow()
    }

    private fun chosenMediation(mediation: PayMediation?) {
        chosenPayMediationCallback?.onChosenPayMediation(mediation)
    }

    private fun initPopupWindow() {
        val choseMediationView =
            LayoutInflater.from(targetActivity)
                .inflate(R.layout.layout_chose_pay_mediation_popup, null)
        val vMediationIvn = choseMediationView.findViewById<View>(R.id.v_mediation_ivn)
        // The flag is set before dismiss() because dismissing runs the dismiss listener, which
        // would otherwise report null right after the chosen route.
        vMediationIvn?.setOnClickListener {
            isChosenPayMediation = true
            chosenMediation(PayMediation.IVN_PAY)
            dismiss()
        }
        val vMediationGoogle = choseMediationView.findViewById<View>(R.id.v_mediation_google)
        vMediationGoogle?.setOnClickListener {
            isChosenPayMediation = true
            chosenMediation(PayMediation.GOOGLE_PAY)
            dismiss()
        }
        // Full width, with a fixed height of 200 dp converted to pixels by DensityUtil.
        val choseMediationPopupWindow =
            PopupWindow(
                choseMediationView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2Px(200)
            )
        chosenPayMediationPopWindow = choseMediationPopupWindow
        // A background drawable is set so that touches outside the popup can dismiss it;
        // transparent keeps the inflated layout's own look.
        choseMediationPopupWindow.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat
                    .getColor(
                        targetActivity,
                        android.R.color.transparent
                    )
            )
        )
        choseMediationPopupWindow.isOutsideTouchable = true
        choseMediationPopupWindow.isFocusable = true
        choseMediationPopupWindow.isTouchable = true
        choseMediationPopupWindow.setOnDismissListener {
            if (!isChosenPayMediation) {
                chosenMediation(null)
            }
        }
    }

    /**
     * The isShowing check makes a second call, or a call before show(), do nothing.
     */
    fun dismiss() {
        if (chosenPayMediationPopWindow?.isShowing == true) {
            chosenPayMediationPopWindow?.dismiss()
        }
    }

    /**
     * Shows the popup across the full width at the bottom of the activity's content view, 200 dp
     * tall. Each showing starts without a pick, so its dismiss reports cancel.
     */
    fun show() {
        isChosenPayMediation = false
        chosenPayMediationPopWindow?.showAtLocation(
            targetActivity.findViewById<View>(
                android.R.id.content
            ),
            Gravity.BOTTOM,
            0,
            0
        )
    }

    interface ChosenPayMediationCallback {

        /**
         * 选择支付聚合方式。
         * 当payMediation为null时，则判定为失败或者取消。
         */
        fun onChosenPayMediation(payMediation: PayMediation?)
    }

}
