/*
 * Holds one injected Google login helper and forwards every call to it. Until
 * injectGoogleLoginHelper runs, every call is a silent no-op, currentLogin returns false and
 * isEnable reports false. Injection therefore has to precede LoginHelper.initLoginModule.
 */
package com.tallanex.minigamelogin.controller

import android.app.Activity
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamelogin.config.platform.PlatformGoogleLogin
import com.tallanex.minigamelogin.connector.TripartiteLoginInterface
import com.tallanex.minigamelogin.constant.LoginConstant
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener

object GoogleLoginController {
    /**
     * Set only by injection and never cleared here; injecting again replaces the earlier helper.
     */
    private var googleLoginHelper: TripartiteLoginInterface<PlatformGoogleLogin>? = null

    @JvmStatic
    fun currentLogin() = googleLoginHelper?.currentLogin() ?: false

    @JvmStatic
    fun initTripartiteLogin(
        activity: Activity, loginInitListener: LoginInitListener?, loginListener: MiniGameLoginListener?,
        platformConfig: PlatformGoogleLogin,
    ) {
        // With no helper this does nothing, so neither listener is called on this path.
        googleLoginHelper?.initTripartiteLogin(activity, loginInitListener, loginListener, platformConfig)
    }


    @JvmStatic
    fun injectGoogleLoginHelper(tripartiteLoginInterface: TripartiteLoginInterface<PlatformGoogleLogin>) {
        LogUtils.i(LoginConstant.TAG_LOGIN, "injectGoogleLoginHelper  tripartiteLoginInterface:${tripartiteLoginInterface}")
        googleLoginHelper = tripartiteLoginInterface
    }

    @JvmStatic
    fun isEnable() = (googleLoginHelper != null)

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        googleLoginHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        googleLoginHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun tripartiteLogin() {
        googleLoginHelper?.tripartiteLogin()
    }

    @JvmStatic
    fun tripartiteLogout() {
        googleLoginHelper?.tripartiteLogout()
    }
}
