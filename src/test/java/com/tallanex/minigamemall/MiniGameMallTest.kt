/*
 * Robolectric tests that drive MiniGameSdk's store-update, review, login and share modules on
 * plain Activities. Each test injects service objects into process-wide controllers, then calls
 * initSdk with a JSON config and reads which modules started from the returned events. A module is
 * expected to start only when its config section is enabled and a helper was injected. Results are
 * fed back through MiniGameSdk.onActivityResult using the request code Robolectric recorded for
 * the last activity started for result, so each call that starts an activity must be read before
 * the next one.
 */
package com.tallanex.minigamemall

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minicloudsdk.uninject
import com.tallanex.minigamelogin.MiniGameLoginTest
import com.tallanex.minigamelogin.config.platform.PlatformGoogleLogin
import com.tallanex.minigamelogin.controller.FacebookLoginController
import com.tallanex.minigamelogin.controller.GoogleLoginController
import com.tallanex.minigamelogin.login.LoginMediation
import com.tallanex.minigamemall.controller.GoogleReviewController
import com.tallanex.minigamemall.controller.GoogleUpdateController
import com.tallanex.minigamemall.listener.MiniGameReviewListener
import com.tallanex.minigameshare.MiniGameShareTest
import com.tallanex.minigameshare.controller.FacebookShareController
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.stubs.login.SignInService
import com.tallanex.stubs.mall.StoreReviewService
import com.tallanex.stubs.mall.StoreUpdateService
import com.tallanex.stubs.share.FacebookShareService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MiniGameMallTest {

    /**
     * Builds a created, started and resumed Activity and sets its versionName to the value the
     * configs list under update_immediately, so the update check treats this build as one that
     * must update.
     */
    private fun gameActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get().also {
        shadowOf(it.packageManager).getInternalMutablePackageInfo(it.packageName).versionName = "1.0.3"
    }

    /**
     * The ?. makes "no dialog shown yet" read as false instead of throwing, and a dismissed dialog
     * also reads as false.
     */
    private fun latestDialogShowing() = ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true

    @Test
    fun updateReviewAndFinishAllActivity() {
        // Helpers are injected before initSdk; the second test shows that an enabled section with
        // no helper starts nothing.
        GoogleUpdateController.injectGoogleUpdateHelper(StoreUpdateService())
        GoogleReviewController.injectGoogleReviewHelper(StoreReviewService())
        val activity = gameActivity()
        // Only the update and review sections are present, so exactly those two events are
        // expected, in this order.
        val inits = initSdk(activity, "{\"google_update\":{\"enable\":true,\"update_immediately\":[\"1.0.3\"]}," +
            "\"google_review\":{\"enable\":true}}")
        assertEquals(listOf("googleUpdate", "googleReview"), inits.events)
        var reviews = 0
        // Counts review completions; it is read only after the main looper has run its queued
        // work.
        MiniGameSdk.setReviewListener(object : MiniGameReviewListener {
            override fun onReviewComplete() { reviews++ }
        })

        // This version must update: the store page opens.
        MiniGameSdk.checkGoogleUpdate(activity)
        // nextStartedActivityForResult pops the most recent start, so this reads the store page
        // the update check opened for this package.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivityForResult.intent.data)
        MiniGameSdk.createUpdateAlertDialog(activity)
        assertTrue(latestDialogShowing())

        MiniGameSdk.startGoogleReview(activity)
        // Dismissing the update dialog and idling the main looper runs any posted callbacks before
        // the count is checked; exactly one completion is expected.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reviews)

        // Activities opened after init are tracked too, and all are finished.
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()
        MiniGameSdk.finishAllActivity()
        assertTrue(activity.isFinishing && second.isFinishing)
    }

    @Test
    fun modulesStartOnlyWhenEnabledInConfigAndInjected() {
        // In the first case every true becomes false by a plain string replace, which works
        // because no other value in this JSON contains that text.
        val allEnabled = "{\"google_login\":{\"enable\":true},\"facebook_login\":{\"enable\":true}," +
            "\"facebook_share\":{\"enable\":true,\"appid\":\"fb-app\"},\"google_update\":{\"enable\":true}," +
            "\"google_review\":{\"enable\":true}}"
        // Injected, but disabled in the config.
        GoogleLoginController.injectGoogleLoginHelper(SignInService(LoginMediation.GOOGLE_LOGIN))
        FacebookLoginController.injectFacebookLoginHelper(SignInService(LoginMediation.FACEBOOK_LOGIN))
        FacebookShareController.injectFacebookShareHelper(FacebookShareService())
        GoogleUpdateController.injectGoogleUpdateHelper(StoreUpdateService())
        GoogleReviewController.injectGoogleReviewHelper(StoreReviewService())
        // Helpers present but every section disabled: no module is expected to start.
        assertEquals(emptyList<String>(), initSdk(gameActivity(), allEnabled.replace("true", "false")).events)
        // Enabled in the config, but nothing injected.
        uninject(GoogleLoginController, "googleLoginHelper")
        uninject(FacebookLoginController, "facebookLoginHelper")
        uninject(FacebookShareController, "facebookShareHelper")
        uninject(GoogleUpdateController, "googleUpdateHelper")
        uninject(GoogleReviewController, "googleReviewHelper")
        assertEquals(emptyList<String>(), initSdk(gameActivity(), allEnabled).events)
        // With no login helper, googleLogin is expected to return without throwing and leave no
        // login in place.
        MiniGameSdk.googleLogin()
        assertEquals(false, MiniGameSdk.isGoogleCurrentLogin())
    }

    @Test
    fun activityResultsAreOfferedToMallLoginAndShare() {
        GoogleLoginController.injectGoogleLoginHelper(SignInService<PlatformGoogleLogin>(LoginMediation.GOOGLE_LOGIN))
        GoogleUpdateController.injectGoogleUpdateHelper(StoreUpdateService())
        // The controller is kept so the activity can be paused and resumed after initSdk, as a
        // game would come back to the front once the SDK runs.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = controller.get()
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).versionName = "1.0.3"
        initSdk(activity, "{\"google_login\":{\"enable\":true},\"google_update\":{\"enable\":true,\"update_immediately\":[\"1.0.3\"]}}")
        controller.pause().resume()
        val login = MiniGameLoginTest.LoginRecorder()
        val share = MiniGameShareTest.ShareRecorder()
        MiniGameSdk.setLoginListener(login)
        MiniGameSdk.setShareListener(share)

        // Each module takes only its own request code from the game's onActivityResult.
        MiniGameSdk.googleLogin()
        // The request code is taken from what googleLogin started, so the test relies on no fixed
        // value; a result with this code must reach login alone.
        val loginCode = shadowOf(activity).nextStartedActivityForResult.requestCode
        // The account name in the extras is expected to come back as the user in the success
        // event, giving "success:GoogleLogin:bob".
        MiniGameSdk.onActivityResult(loginCode, Activity.RESULT_OK, Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob"))
        assertEquals(listOf("success:GoogleLogin:bob"), login.events)
        assertEquals(emptyList<String>(), share.events)

        MiniGameSdk.checkGoogleUpdate(activity)
        // A cancelled result for the update's request code is expected to leave an update dialog
        // showing.
        MiniGameSdk.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)
        assertTrue(latestDialogShowing())

        // A plain Activity has no result registry, so the share sheet's result comes this way.
        MiniGameSdk.shareLinkViaSystem(MiniGameShareLink.Builder().setLink("https://example.com/game").build())
        // The sheet's result with no target picked is reported as a cancel; the login events stay
        // at one, so the result was not taken as a login result.
        MiniGameSdk.onActivityResult(shadowOf(activity).nextStartedActivityForResult.requestCode, Activity.RESULT_CANCELED, null)
        assertEquals(listOf("canceled:AndroidShareSheet"), share.events)
        assertEquals(1, login.events.size)
    }
}
