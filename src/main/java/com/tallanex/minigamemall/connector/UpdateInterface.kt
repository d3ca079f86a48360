/*
 * Contract for an update module typed by its platform config T; GoogleUpdateController forwards
 * init, update checks, the alert dialog and activity results to one injected implementation.
 */
package com.tallanex.minigamemall.connector

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tallanex.minigamemall.listener.MallInitListener

interface UpdateInterface<T> {
    /**
     * 检查更新
     */
    fun checkUpdate(activity: Activity)

    /**
     * 弹出更新的提示弹窗
     */
    fun createAlertDialog(activity: Activity)

    /**
     * 初始化升级模块
     */
    fun initUpdateSdk(context: Context, mallInitListener: MallInitListener?, platformConfig: T?)

    /**
     * 处理更新的结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
