/*
 * Holds one injected Facebook login helper and forwards every call to it. Until
 * injectFacebookLoginHelper runs, every call is a silent no-op, currentLogin returns false and
 * isEnable reports false. Injection therefore has to happen before LoginHelper initializes the
 * module.
 */
package com.tallanex.minigamelogin.controller

import android.app.Activity
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamelogin.config.platform.PlatformFacebookLogin
import com.tallanex.minigamelogin.connector.TripartiteLoginInterface
import com.tallanex.minigamelogin.constant.LoginConstant
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener

object FacebookLoginController {
    /**
     * Set only by injection and never cleared here; a second injection replaces the first.
     */
    private var facebookLoginHelper: TripartiteLoginInterface<PlatformFacebookLogin>? = null

    @JvmStatic
    fun currentLogin(): Boolean = facebookLoginHelper?.currentLogin() ?: false

    @JvmStatic
    fun initTripartiteLogin(
        activity: Activity, loginInitListener: LoginInitListener?, loginListener: MiniGameLoginListener?,
        platformConfig: PlatformFacebookLogin
    ) {
        // With no helper this does nothing, so neither listener is called on this path.
        facebookLoginHelper?.initTripartiteLogin(activity, loginInitListener, loginListener, platformConfig)
    }

    @JvmStatic
    fun injectFacebookLoginHelper(tripartiteLoginInterface: TripartiteLoginInterface<PlatformFacebookLogin>) {
        LogUtils.i(LoginConstant.TAG_LOGIN, "injectFacebookLoginHelper tripartiteLoginInterface:${tripartiteLoginInterface}")
        facebookLoginHelper = tripartiteLoginInterface
    }

    @JvmStatic
    fun isEnable() = facebookLoginHelper != null

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLoginHelper?.onActivityResult(requestCode, resultCode, data)
    }

    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        facebookLoginHelper?.onDestroy(activityClassName)
    }

    @JvmStatic
    fun tripartiteLogin() {
        facebookLoginHelper?.tripartiteLogin()
    }

    @JvmStatic
    fun tripartiteLogout() {
        facebookLoginHelper?.tripartiteLogout()
    }
}
