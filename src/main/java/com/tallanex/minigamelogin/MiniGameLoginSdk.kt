package com.tallanex.minigamelogin

import android.app.Activity
import android.content.Intent
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import com.tallanex.common.resultapi.ActivityResultObserver
import com.tallanex.common.resultapi.MiniGameResultCallback
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamelogin.config.LoginPlatformConfig
import com.tallanex.minigamelogin.constant.LoginConstant
import com.tallanex.minigamelogin.listener.LoginInitListener
import com.tallanex.minigamelogin.listener.MiniGameLoginListener
import com.tallanex.minigamelogin.login.LoginHelper
import com.tallanex.minigamelogin.login.LoginMediation

/**
 * Process-wide login entry point. Calls forward to the helper built by init; before init they do
 * nothing, and the login checks return false.
 */
object MiniGameLoginSdk {
    private var loginListener: MiniGameLoginListener? = null
    private var loginInitListener: LoginInitListener? = null
    private var loginHelper: LoginHelper? = null

    /** activity result observer*/
    private var resultObserver: ActivityResultObserver? = null

    /**
     * init sdk
     * @param loginInitListener Listener for login init
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        loginInitListener: LoginInitListener? = null,
        loginListener: MiniGameLoginListener? = null
    ) {
        // Each call builds a new helper, so config set on the previous helper is not carried over.
        // Listeners passed here are stored; a listener not passed keeps the stored one.
        this.loginInitListener = loginInitListener ?: this.loginInitListener
        this.loginListener = loginListener ?: this.loginListener
        loginHelper = LoginHelper(loginInitListener = this.loginInitListener, loginListener = this.loginListener)
    }

    /**
     * To init login module.
     * @param activity current activity
     */
    @JvmStatic
    fun initLoginModule(activity: Activity) {
        loginHelper?.initLoginModule(activity)
    }

    /**
     * Determine whether Facebook in a state of login
     * @return Boolean @return true: is logged in state, false: is not logged in state
     */
    @JvmStatic
    fun isFacebookCurrentLogin(): Boolean {
        return loginHelper?.isCurrentLogin(LoginMediation.FACEBOOK_LOGIN) ?: false
    }

    /**
     * Determine whether Google in a state of login
     * @return Boolean @return true: is logged in state, false: is not logged in state
     */
    @JvmStatic
    fun isGoogleCurrentLogin(): Boolean {
        return loginHelper?.isCurrentLogin(LoginMediation.GOOGLE_LOGIN) ?: false
    }

    /**
     * Initiate the processing of distribution of communication information.
     * @param input
     * @return No return value
     */
    @JvmStatic
    fun launch(input: Intent) {
        // Does nothing until registerActivityResultObserver has stored an observer.
        resultObserver?.launch(input)
    }

    /**
     * Initiate the processing of distribution of communication information.
     * @param input
     * @return No return value
     */
    @JvmStatic
    fun launch(input: IntentSenderRequest) {
        resultObserver?.launch(input)
    }

    /**
     * On activity result callback
     * @param requestCode
     * @param resultCode
     * @param data
     * @return No return value
     */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loginHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * processing login when Activity is destroy
     *
     *
     * @param activityClassName
     * @return No return value
     */
    @JvmStatic
    fun onDestroy(activityClassName: String?) {
        loginHelper?.onDestroy(activityClassName)
    }

    /**
     * Register ActivityResultObserver in the activity lifecycle observer list
     */
    @JvmStatic
    fun registerActivityResultObserver(
        activity: FragmentActivity,
        resultCallback: MiniGameResultCallback?
    ) {
        val registry = activity.activityResultRegistry
        // The key is fixed, so registering again, for example from another activity, replaces the
        // stored observer, and later launches use the newest one.
        val observer = ActivityResultObserver(registry, "loginLauncher")
        resultObserver = observer
        activity.lifecycle.addObserver(observer)
        // Runs after the field is assigned, because setMiniGameResultCallback applies the callback
        // to whatever resultObserver holds at that moment.
        resultCallback?.let {
            setMiniGameResultCallback(it)
        }
        LogUtils.i(LoginConstant.TAG_LOGIN, "registerActivityResultObserver resultObserver:$resultObserver")
    }

    /**
     * Set the configuration of google login, facebook login
     * @param loginPlatformConfig transfer platform config params
     */
    @JvmStatic
    fun setConfig(loginPlatformConfig: LoginPlatformConfig?) {
        loginHelper?.loginPlatformConfig = loginPlatformConfig
    }

    /**
     * Returns what setLoginListener or init stored.
     */
    fun getLoginListener(): MiniGameLoginListener? = loginListener

    /**
     * Set the configuration of login event listener
     * @param value transfer login listener
     */
    @JvmStatic
    fun setLoginListener(value: MiniGameLoginListener?) {
        loginListener = value
        // The current helper is updated; a helper built by a later init gets it from init.
        loginHelper?.loginListener = value
    }

    /**
     * Set result callback for the activity result observer
     * @param resultCallback transfer result data
     */
    @JvmStatic
    fun setMiniGameResultCallback(resultCallback: MiniGameResultCallback) {
        LogUtils.i(LoginConstant.TAG_LOGIN, "setMiniGameResultCallback resultObserver:$resultObserver")
        resultObserver?.resultCallback = resultCallback
    }

    fun getLoginInitListener(): LoginInitListener? = loginInitListener

    /**
     * Set listener data of login to listen
     * @param value transfer login initialization listener
     */
    fun setLoginInitListener(value: LoginInitListener?) {
        loginInitListener = value
        // Same rule as setLoginListener.
        loginHelper?.loginInitListener = value
    }

    /**
     * Login action of tripartite
     * @param mediation transfer Enum platform login
     */
    @JvmStatic
    fun tripartiteLogin(mediation: LoginMediation) {
        loginHelper?.tripartiteLogin(mediation)
    }

    /**
     * Logout action of tripartite
     * @param mediation Enum platform params
     */
    @JvmStatic
    fun tripartiteLogout(mediation: LoginMediation) {
        loginHelper?.tripartiteLogout(mediation)
    }

    /**
     * Remove the activity result observer from the activity lifecycle and release it
     */
    @JvmStatic
    fun unRegisterActivityResultObserver(activity: FragmentActivity) {
        // No-op when nothing was registered. The field keeps the released observer afterwards, so
        // register again before the next launch.
        resultObserver?.let {
            activity.lifecycle.removeObserver(it)
            it.release()
        }
    }
}
