package com.tallanex.minigamelogin.listener

import com.tallanex.minigamelogin.login.LoginMediation
import com.tallanex.minigamelogin.login.UserInfo

/**
 * Result of a login; the mediation says which provider it came from.
 */
interface MiniGameLoginListener {
    fun loginCanceled(loginMediation: LoginMediation)

    fun loginFailed(loginMediation: LoginMediation, errorMessage: String)

    fun loginSuccess(userInfo: UserInfo, loginMediation: LoginMediation)
}
