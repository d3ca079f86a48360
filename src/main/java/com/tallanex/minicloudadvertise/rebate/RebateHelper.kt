/*
 * Forwards rebate actions and queries to EmoController when the mediation is EMO_REBATE, and
 * otherwise does nothing, returning false or 0.0. It holds no state, so its methods can be called
 * in any order. RebateMediation declares only EMO_REBATE, so every call currently reaches
 * EmoController.
 */
package com.tallanex.minicloudadvertise.rebate

import com.tallanex.common.config.ViewConfig
import com.tallanex.minicloudadvertise.controller.EmoController

class RebateHelper {

    /**
     * The nullable view config goes to EmoController unchanged.
     */
    fun showWithDrawEntrance(rebateMediation: RebateMediation, viewConfig: ViewConfig?) {
        if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.showWithDrawEntrance(viewConfig)
        }
    }

    fun hideWithDrawEntrance(rebateMediation: RebateMediation) {
        if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.hideWithDrawEntrance()
        }
    }

    fun openWithDrawActivity(rebateMediation: RebateMediation) {
        if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.openWithDrawActivity()
        }
    }

    /**
     * An unhandled mediation reports rebate as closed rather than throwing.
     */
    fun isRebateOpen(rebateMediation: RebateMediation): Boolean {
        return if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.isRebateOpen()
        } else {
            false
        }
    }

    /**
     * This getter and the three below return 0.0 for an unhandled mediation, so a caller cannot
     * tell that result from a real zero rebate or balance.
     */
    fun getCurrentInterstitialAdRebate(rebateMediation: RebateMediation): Double {
        return if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.getCurrentInterstitialAdRebate()
        } else {
            0.0
        }
    }

    fun getCurrentRewardedVideoRebate(rebateMediation: RebateMediation): Double {
        return if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.getCurrentRewardedVideoRebate()
        } else {
            0.0
        }
    }

    fun getUserBalance(rebateMediation: RebateMediation): Double {
        return if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.getUserBalance()
        } else {
            0.0
        }
    }

    fun getAvailableWithdrawBalance(rebateMediation: RebateMediation): Double {
        return if (rebateMediation == RebateMediation.EMO_REBATE) {
            EmoController.getAvailableWithdrawBalance()
        } else {
            0.0
        }
    }
}
