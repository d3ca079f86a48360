/*
 * A callback for SDK startup: subclasses must implement every initialization-success hook, while
 * onConfigDownloadDone is optional because it does nothing by default.
 */
package com.tallanex.minicloudsdk.listener

abstract class MiniGameSdkInitCallback {

    open fun onConfigDownloadDone() {

    }

    /**
     * 交叉推广初始化成功
     */
    abstract fun onCrossPromotionInitSuccess()

    /**
     * Facebook Sdk 初始化成功
     */
    abstract fun onFacebookLoginSdkInitSuccess()
    /**
     * Facebook share readiness is reported through its own hook, separate from Facebook login.
     */
    abstract fun onFacebookShareSdkInitSuccess()

    /**
     * Google 登录sdk初始化成功
     */
    abstract fun onGoogleLoginSdkInitSuccess()

    /**
     * google 更新Sdk初始化成功
     */
    abstract fun onGoogleUpdateSdkInitSuccess()

    /**
     * 谷歌应用内评价
     */
    abstract fun onGoogleReviewSdkInitSuccess()

    /**
     * 韩国交叉推广初始化成功
     */
    abstract fun onKoreaCrossAdInitSuccess()

    /**
     * 广告聚合初始化成功
     */
    abstract fun onPolymerizationAdInitSuccess()

    /**
     * 悬浮广告初始化成功
     */
    abstract fun onFloatAdInitSuccess()
}
