/*
 * Abstract base that joins the aggregation and rebate contracts for one config type T. It adds a
 * setup overload that takes non-null listeners plus a rebate listener.
 */
package com.tallanex.minicloudadvertise.connector

import android.app.Activity
import com.tallanex.minicloudadvertise.listener.AdvertiseInitListener
import com.tallanex.minicloudadvertise.listener.InnerAdStatusListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener

abstract class PublicationEmoInterface<T> : AdPolymerizationInterface<T>, RebateInterface {
    /**
     * 聚合广告初始化方法
     */
    abstract fun initPolymerization(
        activity: Activity,
        adStatusListener: InnerAdStatusListener,
        rebateListener: MiniGameRebateListener,
        advertiseInitListener: AdvertiseInitListener,
        platformConfig: T?
    )

    /**
     * The empty body satisfies the inherited nullable-listener overload, so subclasses need only
     * implement the abstract overload.
     */
    override fun initPolymerization(
        activity: Activity,
        adStatusListener: InnerAdStatusListener?,
        advertiseInitListener: AdvertiseInitListener?,
        platformConfig: T?
    ) {
    }
}
