/*
 * Callbacks reporting which mall module finished initializing, tagged with its store mediation.
 */
package com.tallanex.minigamemall.listener

import com.tallanex.minigamemall.mall.MallMediation

interface MallInitListener {

    /**
     *  初始化评论模块成功
     */
    fun onReviewSdkInitSuccess(mediation: MallMediation)

    /**
     *  初始化更新模块成功
     */
    fun onUpdateSdkInitSuccess(mediation: MallMediation)
}
