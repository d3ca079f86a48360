/*
 * Robolectric tests of the share module: links, photos, videos and mixed media are shared either
 * through the system share sheet or through an injected FacebookShareService, with outcomes
 * recorded by ShareRecorder. startGame builds a FragmentActivity, starts the SDK with a JSON
 * config, pauses and resumes the activity, resets the share module's shared fields and sets the
 * listener. A system share opens a chooser for result. The test may then send the broadcast a
 * chooser sends on a pick, and finally delivers the chooser's result; a share reads as success
 * only when a pick arrives before that result.
 */
package com.tallanex.minigameshare

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minigameshare.controller.FacebookShareController
import com.tallanex.minigameshare.listener.MiniGameShareListener
import com.tallanex.minigameshare.receiver.ShareSheetBroadCastReceiver
import com.tallanex.minigameshare.share.MiniGameShareLink
import com.tallanex.minigameshare.share.MiniGameShareMedium
import com.tallanex.minigameshare.share.MiniGameSharePhoto
import com.tallanex.minigameshare.share.MiniGameShareVideo
import com.tallanex.minigameshare.share.ShareMediation
import com.tallanex.stubs.share.FacebookShareService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MiniGameShareTest {

    /**
     * Public and nested so other modules' tests, such as MiniGameMallTest, can record share
     * outcomes the same way.
     */
    class ShareRecorder : MiniGameShareListener {
        val events = mutableListOf<String>()
        override fun shareSuccess(shareMediation: ShareMediation) { events.add("success:$shareMediation") }
        override fun shareCanceled(shareMediation: ShareMediation) { events.add("canceled:$shareMediation") }
        override fun shareFailed(shareMediation: ShareMediation, errorMessage: String) { events.add("failed:$shareMediation") }
    }

    private val photo1 = Uri.parse("content://com.example.game/photo1.png")
    private val photo2 = Uri.parse("content://com.example.game/photo2.png")
    private val video = Uri.parse("content://com.example.game/clip.mp4")
    /**
     * The quote is expected to travel as EXTRA_TITLE and the link as EXTRA_TEXT.
     */
    private val link = MiniGameShareLink.Builder().setLink("https://example.com/game").setQuote("Play with me").build()
    private fun photo(uri: Uri) = MiniGameSharePhoto.Builder().setPhotoUri(uri).build()
    private fun video() = MiniGameShareVideo.Builder().setVideoUri(video).build()

    /** A game activity, resumed once MiniGameSdk is started so the share sheet takes it. */
    private fun startGame(platform: String, listener: ShareRecorder): FragmentActivity {
        val controller: ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        initSdk(controller.get(), platform)
        controller.pause().resume()
        // These fields sit on the MiniGameShareSdk object and outlive a single test, so they are
        // reset before each game starts.
        MiniGameShareSdk.shareItemClick = false
        MiniGameShareSdk.shareAppPackage = null
        MiniGameSdk.setShareListener(listener)
        return controller.get()
    }

    /** The chooser the share sheet opened, and the intent it offers to the targets. */
    private fun openedSheet(activity: Activity): Pair<Intent, Intent> {
        // nextStartedActivityForResult pops the most recent start, so each opened sheet has to be
        // read once, right after it opens.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser to chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    }

    /**
     * The user picks a target: the chooser tells the receiver the sheet declared (Robolectric's
     * IntentSender can't be sent, so the broadcast is sent as the chooser sends it).
     */
    private fun pickTarget(activity: Activity, chooser: Intent) {
        // The sheet is expected to hand the chooser an IntentSender, through which a pick would be
        // reported.
        assertTrue(chooser.extras!!.keySet().any { chooser.extras!!.get(it) is IntentSender })
        // The broadcast goes explicitly to ShareSheetBroadCastReceiver, with a chat app's share
        // activity named as the chosen component.
        activity.sendBroadcast(Intent(activity, ShareSheetBroadCastReceiver::class.java).putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
            ComponentName("com.example.chat", "com.example.chat.ShareActivity")))
        // Idling delivers the broadcast before the chooser's result is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The pick has to come before the result, since the result is read against whether a pick was
     * recorded.
     */
    private fun finish(activity: Activity, chooser: Intent, picked: Boolean) {
        if (picked) pickTarget(activity, chooser)
        // RESULT_OK is sent even when nothing was picked;
        // shareSheetReportsSuccessOnlyWhenATargetWasPicked shows the outcome follows the pick, not
        // the result code.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
    }

    @Test
    fun shareLinkPhotosVideoAndMediaThroughTheSystemShareSheet() {
        val listener = ShareRecorder()
        // "{}" enables no platform, yet the system share sheet is still expected to work.
        val activity = startGame("{}", listener)

        MiniGameSdk.shareLinkViaSystem(link)
        val (linkSheet, linkIntent) = openedSheet(activity)
        assertEquals(Intent.ACTION_SEND, linkIntent.action)
        assertEquals("https://example.com/game", linkIntent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Play with me", linkIntent.getStringExtra(Intent.EXTRA_TITLE))
        finish(activity, linkSheet, true)

        MiniGameSdk.sharePhotosViaSystem(listOf(photo(photo1), photo(photo2)))
        val (photoSheet, photoIntent) = openedSheet(activity)
        assertEquals(Intent.ACTION_SEND_MULTIPLE to "image/*", photoIntent.action to photoIntent.type)
        @Suppress("DEPRECATION")
        assertEquals(listOf(photo1, photo2), photoIntent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        finish(activity, photoSheet, true)

        MiniGameSdk.shareVideoViaSystem(video())
        val (videoSheet, videoIntent) = openedSheet(activity)
        @Suppress("DEPRECATION")
        assertEquals(video, videoIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals("video/*", videoIntent.type)
        finish(activity, videoSheet, true)

        MiniGameSdk.shareMultipleMediumViaSystem(listOf(
            MiniGameShareMedium.Builder().setPhoto(photo(photo1)).build(),
            MiniGameShareMedium.Builder().setVideo(video()).build()))
        val (mediumSheet, mediumIntent) = openedSheet(activity)
        @Suppress("DEPRECATION")
        assertEquals(listOf(photo1, video), mediumIntent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        finish(activity, mediumSheet, true)

        // Each of the four shares had a pick before its result, so four successes are expected.
        assertEquals(List(4) { "success:AndroidShareSheet" }, listener.events)
    }

    @Test
    fun shareThroughFacebook() {
        val facebook = FacebookShareService()
        // Injected before startGame so the enabled facebook_share section finds a helper.
        FacebookShareController.injectFacebookShareHelper(facebook)
        val listener = ShareRecorder()
        startGame("{\"facebook_share\":{\"enable\":true,\"appid\":\"fb-app\"}}", listener)

        MiniGameSdk.shareLinkViaFacebook(link)
        MiniGameSdk.sharePhotosViaFacebook(listOf(photo(photo1)))
        MiniGameSdk.shareVideoViaFacebook(video())
        MiniGameSdk.shareMultipleMediumViaFacebook(listOf(
            MiniGameShareMedium.Builder().setVideo(video()).build(),
            MiniGameShareMedium.Builder().setPhoto(photo(photo2)).build()))
        // posts holds one entry per share in call order, and the mixed share keeps its
        // video-then-photo order.
        assertEquals(listOf(listOf("https://example.com/game"), listOf(photo1), listOf(video), listOf(video, photo2)), facebook.posts)
        assertEquals(List(4) { "success:FacebookShare" }, listener.events)
    }

    @Test
    fun shareSheetReportsSuccessOnlyWhenATargetWasPicked() {
        val listener = ShareRecorder()
        val activity = startGame("{}", listener)
        // Dismissed sheet: cancel.
        MiniGameSdk.shareLinkViaSystem(link)
        // Dismissed with no pick: a cancel is expected.
        finish(activity, openedSheet(activity).first, false)
        // Picked target: success, and the pick is used up, so the next dismissed sheet cancels.
        MiniGameSdk.shareLinkViaSystem(link)
        finish(activity, openedSheet(activity).first, true)
        MiniGameSdk.shareLinkViaSystem(link)
        finish(activity, openedSheet(activity).first, false)
        // The third share is canceled because the earlier pick was used up by the second.
        assertEquals(listOf("canceled:AndroidShareSheet", "success:AndroidShareSheet", "canceled:AndroidShareSheet"), listener.events)
    }
}
