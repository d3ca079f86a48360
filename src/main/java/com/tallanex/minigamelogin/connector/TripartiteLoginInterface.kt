/*
 * Contract a platform login helper implements so a controller can drive it: initialize once with a
 * config of type T, then log in or out, query state, and forward activity results and destruction.
 */
package com.tallanex.minigamelogin.connector

import android.app.Activity
import android.content.Intent
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener

interface TripartiteLoginInterface<T> {
    fun initTripartiteLogin(
        activity: Activity, loginInitListener: LoginInitListener?, loginListener: MiniGameLoginListener?, platformConfig: T?,
    )

    fun currentLogin(): Boolean

    fun tripartiteLogin()

    fun tripartiteLogout()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onDestroy(activityClassName: String?)
}
