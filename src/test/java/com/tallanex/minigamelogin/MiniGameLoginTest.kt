/*
 * Tests login and activity-result handling through MiniGameSdk with stub sign-in services for
 * Google and Facebook. The login test injects both stubs, inits with a stored platform section
 * that enables both, then answers each started activity through MiniGameSdk.onActivityResult by
 * its request code, and records what the listener hears. The observer test registers a callback on
 * a FragmentActivity, launches a plain intent and then an IntentSenderRequest, feeds results back
 * through Robolectric's receiveResult, swaps the callback between them, and finally unregisters.
 */
package com.tallanex.minigamelogin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity
import com.tallanex.common.resultapi.MiniGameResultCallback
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minigamelogin.config.platform.PlatformFacebookLogin
import com.tallanex.minigamelogin.config.platform.PlatformGoogleLogin
import com.tallanex.minigamelogin.controller.FacebookLoginController
import com.tallanex.minigamelogin.controller.GoogleLoginController
import com.tallanex.minigamelogin.listener.MiniGameLoginListener
import com.tallanex.minigamelogin.login.LoginMediation
import com.tallanex.minigamelogin.login.UserInfo
import com.tallanex.stubs.login.SignInService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniGameLoginTest {

    /**
     * Records each callback as "kind:mediation", plus the user name on success, so one list
     * comparison checks order and content.
     */
    class LoginRecorder : MiniGameLoginListener {
        val events = mutableListOf<String>()
        override fun loginCanceled(loginMediation: LoginMediation) { events.add("canceled:$loginMediation") }
        override fun loginFailed(loginMediation: LoginMediation, errorMessage: String) { events.add("failed:$loginMediation") }
        override fun loginSuccess(userInfo: UserInfo, loginMediation: LoginMediation) {
            events.add("success:$loginMediation:${userInfo.userName}")
        }
    }

    @Test
    fun googleAndFacebookLoginAndLogout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both helpers are injected before initSdk so init finds them when the platform section
        // enables them.
        GoogleLoginController.injectGoogleLoginHelper(SignInService<PlatformGoogleLogin>(LoginMediation.GOOGLE_LOGIN))
        FacebookLoginController.injectFacebookLoginHelper(SignInService<PlatformFacebookLogin>(LoginMediation.FACEBOOK_LOGIN))
        // The JSON becomes the stored config's platform section; inits.events holds the init
        // callbacks in the order they fired.
        val inits = initSdk(activity, "{\"google_login\":{\"enable\":true},\"facebook_login\":{\"enable\":true}}")
        assertEquals(listOf("googleLogin", "facebookLogin"), inits.events)
        val listener = LoginRecorder()
        MiniGameSdk.setLoginListener(listener)

        MiniGameSdk.googleLogin()
        // The stub's sign-in picker is started for result; its requestCode routes the answer back
        // through the SDK.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // RESULT_OK with account name "alice" gives a success whose userName is alice.
        MiniGameSdk.onActivityResult(picker.requestCode, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "alice"))
        MiniGameSdk.facebookLogin()
        // RESULT_CANCELED with null data gives a cancel for Facebook.
        MiniGameSdk.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("success:GoogleLogin:alice", "canceled:FacebookLogin"), listener.events)
        assertTrue(MiniGameSdk.isGoogleCurrentLogin())
        assertFalse(MiniGameSdk.isFacebookCurrentLogin())

        // Logging out clears the Google login state that the successful login set.
        MiniGameSdk.googleLogout()
        assertFalse(MiniGameSdk.isGoogleCurrentLogin())
    }

    @Test
    fun activityResultObserverLaunchesAndReturnsResults() {
        // A FragmentActivity here, unlike the plain Activity the login test uses.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        MiniGameSdk.registerActivityResultObserver(activity, object : MiniGameResultCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) { results.add("first:$resultCode:${data?.action}") }
        })

        // launch takes no activity; it goes through the observer registered above.
        MiniGameSdk.launch(Intent("com.example.PICK"))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.example.PICK", started.intent.action)
        // With RESULT_OK (-1) and action "picked", the first callback records "first:-1:picked".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent("picked"))

        // Replaces the callback; the next result reaches only this one.
        MiniGameSdk.setMiniGameResultCallback(object : MiniGameResultCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) { results.add("second:$resultCode") }
        })
        // FLAG_IMMUTABLE gives a PendingIntent whose sender can be wrapped in an
        // IntentSenderRequest.
        val sender: IntentSender = android.app.PendingIntent.getActivity(activity, 0, Intent("com.example.SIGN"),
            android.app.PendingIntent.FLAG_IMMUTABLE).intentSender
        MiniGameSdk.launch(IntentSenderRequest.Builder(sender).build())
        val senderStarted = shadowOf(activity).nextStartedActivityForResult
        // RESULT_CANCELED (0) with null data records "second:0".
        shadowOf(activity).receiveResult(senderStarted.intent, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("first:${Activity.RESULT_OK}:picked", "second:${Activity.RESULT_CANCELED}"), results)

        // Once unregistered, launches go nowhere.
        MiniGameSdk.unRegisterActivityResultObserver(activity)
        MiniGameSdk.launch(Intent("com.example.PICK"))
        // Null means no activity was started after unregistering.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
