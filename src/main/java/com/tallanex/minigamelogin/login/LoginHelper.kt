/*
 * Routes the app's login requests to the Google or Facebook controller chosen by a LoginMediation
 * value. initLoginModule must run first. It initializes each platform whose controller has a
 * helper injected and whose config is present and enabled, and it passes wrapper listeners. Those
 * wrappers read the public listener fields when a callback arrives, so the listeners can be set or
 * swapped after initialization. Activity results and destruction go to both controllers, and a
 * controller with no helper ignores them.
 */
package com.tallanex.minigamelogin.login

import android.app.Activity
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamelogin.config.LoginPlatformConfig
import com.tallanex.minigamelogin.constant.LoginConstant
import com.tallanex.minigamelogin.controller.FacebookLoginController
import com.tallanex.minigamelogin.controller.GoogleLoginController
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener

class LoginHelper(
    var loginPlatformConfig: LoginPlatformConfig? = null,
    var loginInitListener: LoginInitListener? = null,
    var loginListener: MiniGameLoginListener? = null,
) {

    /**
     * Reads loginInitListener on each callback rather than capturing it, so reassigning the field
     * takes effect; while the field is null the event is dropped.
     */
    private val innerLoginInitListener = object : LoginInitListener {
        override fun onLoginSdkInitSuccess(mediation: LoginMediation) {
            loginInitListener?.onLoginSdkInitSuccess(mediation)
        }
    }

    /**
     * Same late-binding relay for login outcomes; events are dropped while loginListener is null.
     */
    private val innerLoginListener = object : MiniGameLoginListener {
        override fun loginCanceled(loginMediation: LoginMediation) {
            loginListener?.loginCanceled(loginMediation)
        }

        override fun loginFailed(loginMediation: LoginMediation, errorMessage: String) {
            loginListener?.loginFailed(loginMediation, errorMessage)
        }

        override fun loginSuccess(userInfo: UserInfo, loginMediation: LoginMediation) {
            loginListener?.loginSuccess(userInfo, loginMediation)
        }
    }

    fun initLoginModule(activity: Activity) {
        // Initialization runs on the UI thread, and the config is read inside this block, so the
        // block sees the loginPlatformConfig value at the moment it runs.
        activity.runOnUiThread {
            val googleLoginConfig = loginPlatformConfig?.google_login
            val facebookLoginConfig = loginPlatformConfig?.facebook_login

            // A platform is skipped unless all three checks hold. For example, a Google helper
            // that is injected but has google_login.enable set to false leaves Google
            // uninitialized.
            if (GoogleLoginController.isEnable() && googleLoginConfig != null && googleLoginConfig.enable) {
                GoogleLoginController.initTripartiteLogin(activity, innerLoginInitListener, innerLoginListener, googleLoginConfig)
            }

            if (FacebookLoginController.isEnable() && facebookLoginConfig != null && facebookLoginConfig.enable) {
                FacebookLoginController.initTripartiteLogin(activity, innerLoginInitListener, innerLoginListener, facebookLoginConfig)
            }
        }
    }

    fun isCurrentLogin(mediation: LoginMediation): Boolean {
        LogUtils.i(LoginConstant.TAG_LOGIN, "isCurrentLogin mediation:${mediation}")
        // The when is exhaustive over the enum, so a new LoginMediation constant needs a branch
        // here and in the two methods below.
        return when (mediation) {
            LoginMediation.GOOGLE_LOGIN -> {
                GoogleLoginController.currentLogin()
            }

            LoginMediation.FACEBOOK_LOGIN -> {
                FacebookLoginController.currentLogin()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // No filtering by requestCode happens here; both controllers get every result.
        GoogleLoginController.onActivityResult(requestCode, resultCode, data)
        FacebookLoginController.onActivityResult(requestCode, resultCode, data)
    }

    fun onDestroy(activityClassName: String?) {
        GoogleLoginController.onDestroy(activityClassName)
        FacebookLoginController.onDestroy(activityClassName)
    }

    fun tripartiteLogin(mediation: LoginMediation) {
        LogUtils.i(LoginConstant.TAG_LOGIN, "tripartiteLogin mediation:${mediation}")
        when (mediation) {
            LoginMediation.GOOGLE_LOGIN -> {
                GoogleLoginController.tripartiteLogin()
            }

            LoginMediation.FACEBOOK_LOGIN -> {
                FacebookLoginController.tripartiteLogin()
            }
        }
    }

    fun tripartiteLogout(mediation: LoginMediation) {
        LogUtils.i(LoginConstant.TAG_LOGIN, "tripartiteLogout mediation:${mediation}")
        when (mediation) {
            LoginMediation.GOOGLE_LOGIN -> {
                GoogleLoginController.tripartiteLogout()
            }

            LoginMediation.FACEBOOK_LOGIN -> {
                FacebookLoginController.tripartiteLogout()
            }
        }
    }
}
