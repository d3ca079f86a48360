// Stand-in for the Google Sign-In and Facebook Login services (the sign-in SDKs a game injects
// into GoogleLoginController / FacebookLoginController): accounts are picked with the system
// account chooser, and a picked account is signed in until logout.
package com.tallanex.stubs.login

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import com.tallanex.minigamelogin.connector.TripartiteLoginInterface
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener
import com.tallanex.minigamelogin.login.LoginMediation
import com.tallanex.minigamelogin.login.UserInfo
import java.util.UUID

class SignInService<T>(private val mediation: LoginMediation) : TripartiteLoginInterface<T> {
    /** Request code of the account chooser, one per provider since both get every result. */
    val requestCode = 0x5100 + mediation.toInt()
    private val accountType = if (mediation == LoginMediation.GOOGLE_LOGIN) "com.google" else "com.facebook.auth.login"
    private var activity: Activity? = null
    private var loginListener: MiniGameLoginListener? = null
    private var signedIn: UserInfo? = null

    override fun initTripartiteLogin(
        activity: Activity, loginInitListener: LoginInitListener?, loginListener: MiniGameLoginListener?, platformConfig: T?,
    ) {
        this.activity = activity
        this.loginListener = loginListener
        loginInitListener?.onLoginSdkInitSuccess(mediation)
    }

    override fun currentLogin(): Boolean = signedIn != null

    override fun tripartiteLogin() {
        val intent = AccountManager.newChooseAccountIntent(null, null, arrayOf(accountType), null, null, null, null)
        activity?.startActivityForResult(intent, requestCode)
    }

    override fun tripartiteLogout() {
        signedIn = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode) return
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        when {
            resultCode != Activity.RESULT_OK -> loginListener?.loginCanceled(mediation)
            name.isNullOrBlank() -> loginListener?.loginFailed(mediation, "no account picked")
            else -> {
                // The user id is stable per account; the tokens are new on every sign-in.
                val userId = UUID.nameUUIDFromBytes("$accountType:$name".toByteArray()).toString()
                val user = UserInfo(userId, name, UUID.randomUUID().toString(), UUID.randomUUID().toString())
                signedIn = user
                loginListener?.loginSuccess(user, mediation)
            }
        }
    }

    override fun onDestroy(activityClassName: String?) {
        if (activityClassName == activity?.javaClass?.canonicalName) activity = null
    }
}
