/*
 * Receives which platform's login SDK reported successful initialization.
 */
package com.tallanex.minigamelogin.listener

import com.tallanex.minigamelogin.login.LoginMediation

interface LoginInitListener {
    fun onLoginSdkInitSuccess(mediation: LoginMediation)
}
