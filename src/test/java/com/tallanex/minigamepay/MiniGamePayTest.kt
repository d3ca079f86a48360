/*
 * Robolectric tests of the pay module through MiniGameSdk and MiniGamePaySdk, with PayServerStub
 * as the pay server and BillingServiceStub helpers for the GooglePay and IVNPay mediations. Every
 * listener callback becomes a short string on one blocking queue, and next() waits up to ten
 * seconds for the next string, because pay-server replies can arrive from other threads. setUp
 * injects the helpers, runs initSdk offline and sets the user and listeners. Each test then calls
 * startPay to set a config naming the server and start the module, which also drains the goods and
 * unconsumed-order reports that start-up emits. tearDown closes the server, clears the listeners
 * and uninjects the helpers.
 */
package com.tallanex.minigamepay

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerImpl
import androidx.fragment.app.FragmentActivity
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.constant.JSCallbackType
import com.tallanex.minicloudadvertise.listener.JSCallbackListener
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minicloudsdk.uninject
import com.tallanex.minigamepay.config.PayPlatformConfig
import com.tallanex.minigamepay.config.platform.IVNGoodsParams
import com.tallanex.minigamepay.config.platform.PlatformGooglePay
import com.tallanex.minigamepay.config.platform.PlatformIVNPay
import com.tallanex.minigamepay.controller.EmoPayController
import com.tallanex.minigamepay.controller.GooglePayController
import com.tallanex.minigamepay.controller.IVNPayController
import com.tallanex.minigamepay.listener.MiniGameConsumeOrderListener
import com.tallanex.minigamepay.listener.MiniGamePayListener
import com.tallanex.minigamepay.pay.AvailableGoods
import com.tallanex.minigamepay.pay.PayMediation
import com.tallanex.minigamepay.pay.UnConsumeOrder
import com.tallanex.stubs.pay.BillingServiceStub
import com.tallanex.stubs.pay.PayServerStub
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class MiniGamePayTest {

    private lateinit var game: FragmentActivity
    /**
     * Its url goes into the pay config; requests keeps each request as a string starting with its
     * path and ending with its body, and addOrder seeds the orders the unconsumed-order query
     * returns.
     */
    private val server = PayServerStub()
    /**
     * paying stays false until a test sets it, and until then each payment through this helper is
     * expected to fail.
     */
    private val google = BillingServiceStub<PlatformGooglePay>(PayMediation.GOOGLE_PAY)
    private val ivn = BillingServiceStub<PlatformIVNPay>(PayMediation.IVN_PAY)
    /**
     * Shared by every recorder and the consume listener, so one next() call reads events from any
     * of them in arrival order.
     */
    private val events = LinkedBlockingQueue<String>()
    /**
     * Records with an empty prefix; a replacement listener uses a prefix so its events can be told
     * apart.
     */
    private val payListener = recorder("")
    private val consumeListener = object : MiniGameConsumeOrderListener {
        override fun consumeOrderFailed(cpOrderId: String, errorMsg: String?) { events.add("consumeFailed $cpOrderId") }
        override fun consumeOrderSucceed(cpOrderId: String) { events.add("consumed $cpOrderId") }
    }

    @Before
    fun setUp() {
        game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As a game does: its billing helpers are injected before init.
        GooglePayController.injectGooglePayHelper(google)
        IVNPayController.injectIVNPayHelper(ivn)
        // Offline: the config download fails at once; the pay server is reached by IP.
        initSdk(game, onlyDownloadConfig = true)
        // order() defaults to this user id; orders of another user are expected to be left out of
        // reports.
        MiniGameSdk.setUserId("player-1")
        MiniGameSdk.setPayListener(payListener)
        MiniGameSdk.setConsumeOrderListener(consumeListener)
    }

    @After
    fun tearDown() {
        server.close()
        MiniGameSdk.setPayListener(null)
        MiniGameSdk.setConsumeOrderListener(null)
        MiniGameAdvertiseSdk.setJsCallbackListener(null)
        // The controllers are process-wide: later tests start without these helpers.
        uninject(GooglePayController, "googlePayHelper")
        uninject(IVNPayController, "ivnPayHelper")
    }

    @Test
    fun getAvailableGoodsListsTheGoogleGoods() {
        // The first start-up event is the goods report, with goods in the order the config lists
        // them.
        assertEquals("goods gem,coin", startPay().first())
        assertEquals(listOf("gem", "coin"), MiniGameSdk.getAvailableGoods().map { it.goodsId })
    }

    @Test
    fun getGoodByGoodsIdFindsOfferedGoodsOnly() {
        startPay()
        assertEquals("gem", MiniGameSdk.getGoodByGoodsId("gem")?.goodsId)
        // sword is not in the config's goods list, so no goods object is expected.
        assertNull(MiniGameSdk.getGoodByGoodsId("sword"))
    }

    @Test
    fun initiatePaymentWithOnePayMethodPaysAtOnceUnpaidUntilSetToPay() {
        startPay()
        // goods() sets the game's order id on the gem goods object.
        val gem = goods("42")
        MiniGameSdk.initiatePayment(gem)
        // The SDK order number is expected to be written back onto the same object as pay type,
        // underscore and game order id: 42 becomes GooglePay_42.
        assertEquals("GooglePay_42", gem.orderNum)
        // The payment result is delivered through the main looper, so it has to be idled before
        // next() can read it.
        idle()
        assertEquals("paidFailed 42 GooglePay", next())
        // With paying on, the same path is expected to report success.
        google.paying = true
        MiniGameSdk.initiatePayment(goods("43"))
        idle()
        assertEquals("paidSuccess 43 GooglePay", next())
    }

    @Test
    fun consumeOrderConsumesItOnThePayServer() {
        // Seeded before startPay because start-up queries unconsumed orders and startPay waits for
        // that report.
        server.addOrder(order("GooglePay_7"))
        startPay()
        MiniGameSdk.consumeOrder("7", "GooglePay")
        assertEquals("consumed 7", next())
        // The game's id 7 and pay type GooglePay are expected to be sent as mini_order_id
        // GooglePay_7 in the consume request body.
        assertTrue(server.requests.last().endsWith("{\"mini_order_id\":\"GooglePay_7\"}"))
    }

    @Test
    fun queryUnConsumeOrderReportsTheUsersOrders() {
        startPay()
        // Added after start-up, so only this explicit query can report them; the player-2 order is
        // expected to be filtered out.
        server.addOrder(order("GooglePay_8"))
        server.addOrder(order("GooglePay_9", userId = "player-2"))
        MiniGameSdk.queryUnConsumeOrder()
        assertEquals("unconsumed GooglePay_8", next())
    }

    @Test
    fun createLoadingDialogMakesTheHelpersShowItOnThatActivityWhilePaying() {
        startPay()
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The loading dialog is expected on this second activity, not on game.
        MiniGameSdk.createLoadingDialog(other)
        MiniGameSdk.initiatePayment(goods("44"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertSame(other, dialog.ownerActivity)
        // Once the failed payment's posted work has run, the dialog is expected to be closed.
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("paidFailed 44 GooglePay", next())
    }

    @Test
    fun setPayListenerReplacesTheListener() {
        startPay()
        // Replacing the listener after start-up is expected to route later results to the new one
        // only.
        MiniGameSdk.setPayListener(recorder("new "))
        MiniGameSdk.initiatePayment(goods("45"))
        idle()
        assertEquals("new paidFailed 45 GooglePay", next())
    }

    @Test
    fun setConsumeOrderListenerReplacesTheListener() {
        server.addOrder(order("GooglePay_10"))
        startPay()
        MiniGameSdk.setConsumeOrderListener(object : MiniGameConsumeOrderListener {
            override fun consumeOrderFailed(cpOrderId: String, errorMsg: String?) { events.add("new consumeFailed $cpOrderId") }
            override fun consumeOrderSucceed(cpOrderId: String) { events.add("new consumed $cpOrderId") }
        })
        // Here the full SDK order id is passed as the game's id, and the callback echoes exactly
        // what was passed.
        MiniGameSdk.consumeOrder("GooglePay_10", "GooglePay")
        assertEquals("new consumed GooglePay_10", next())
    }

    @Test
    fun aPayListenerSetBeforeInitReachesTheNewHelper() {
        // Goes to MiniGamePaySdk directly and sets the listener before init; the goods report
        // carrying the early prefix shows the helper created later received it.
        MiniGamePaySdk.setMiniGamePayListener(recorder("early "))
        MiniGamePaySdk.init(game)
        // The second PayPlatformConfig argument is false here; the emo test sets it true to switch
        // to the emo helper.
        MiniGamePaySdk.setConfig(PayPlatformConfig(server.url, false, PlatformGooglePay(true, arrayListOf("gem"))))
        MiniGamePaySdk.initPayModule(game)
        assertEquals("early goods gem", next())
    }

    @Test
    fun anEmoHelperTakesOverOnlyWhileTheConfigEnablesEmoPay() {
        // An emo helper offering ruby; the finally block uninjects it so later tests do not pick
        // it up.
        EmoPayController.injectEmoPayHelper(BillingServiceStub<Boolean>(PayMediation.EMO_PAY, listOf("ruby")))
        try {
            startPay()
            // With the second config argument false, goods and payments still go through GooglePay
            // even though an emo helper is injected.
            assertEquals(listOf("gem", "coin"), MiniGameSdk.getAvailableGoods().map { it.goodsId })
            MiniGameSdk.initiatePayment(goods("60"))
            idle()
            assertEquals("paidFailed 60 GooglePay", next())
            // With that argument true and the module restarted, the emo helper's goods become the
            // available list.
            MiniGamePaySdk.setConfig(PayPlatformConfig(server.url, true, PlatformGooglePay(true, arrayListOf("gem"))))
            MiniGameSdk.initPayModule(game)
            assertEquals(listOf("ruby"), MiniGameSdk.getAvailableGoods().map { it.goodsId })
        } finally {
            uninject(EmoPayController, "emoPayHelper")
        }
    }

    @Test
    fun twoPayMethodsOpenTheChooserAndADismissWithoutPickCancels() {
        // Enabling IVNPay gives two pay methods, so initiatePayment is expected to show a chooser
        // instead of paying at once.
        startPay(ivnEnabled = true)
        MiniGameSdk.initiatePayment(goods("50"))
        // Clicking the IVN entry routes the payment to the IVN helper, which fails while paying is
        // false.
        chooser().findViewById<View>(R.id.v_mediation_ivn)!!.performClick()
        idle()
        assertEquals("paidFailed 50 IVNPay", next())
        // Opened again and closed by an outside touch: cancelled with the game's order id.
        MiniGameSdk.initiatePayment(goods("51"))
        // An ACTION_OUTSIDE touch closes the chooser with no pick, which is expected to report a
        // cancel carrying the game's order id.
        chooser().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        idle()
        assertEquals("cancel 51", next())
    }

    @Test
    fun onlyOrderIdsStartingWithH5AreReportedToJs() {
        // Only PAY_PAYMENT entries are compared at the end, so other callback types reported here
        // do not matter.
        val js = LinkedBlockingQueue<String>()
        MiniGameAdvertiseSdk.setJsCallbackListener(object : JSCallbackListener {
            override fun onSucceed(callbackType: JSCallbackType, message: String?) { js.add("$callbackType $message") }
            override fun onFailed(callbackType: JSCallbackType, message: String?, errorMessage: String?) { js.add("$callbackType failed $message") }
            override fun onCanceled(callbackType: JSCallbackType, message: String?) { js.add("$callbackType canceled $message") }
        })
        startPay()
        // Of h5001 and 46 only h5001 starts with h5, so only its failure is expected on the JS
        // side, carrying the SDK order id GooglePay_h5001.
        MiniGameSdk.initiatePayment(goods("h5001"))
        MiniGameSdk.initiatePayment(goods("46"))
        idle()
        assertEquals(listOf("PAY_PAYMENT failed GooglePay_h5001"), js.filter { it.startsWith("PAY_PAYMENT") })
    }

    @Test
    fun initPayModuleQueriesAndReportsOnlyThisAppsOrders() {
        server.addOrder(order("GooglePay_11"))
        // Same user but another game id; only GooglePay_11 is expected in the report that ends
        // start-up.
        server.addOrder(order("GooglePay_12", gameId = "com.other.game"))
        assertEquals("unconsumed GooglePay_11", startPay().last())
    }

    @Test
    fun aFailedConsumeIsRetriedOnceThenReportedFailed() {
        startPay()
        // No order 13 was seeded on the server, so the consume fails.
        MiniGameSdk.consumeOrder("13", "GooglePay")
        assertEquals("consumeFailed 13", next())
        // Two consume requests mean one retry before the single failure report.
        assertEquals(2, server.requests.count { it.startsWith("/v2/purchase/miniorder/consume") })
    }

    @Test
    fun aPayServerPathNotStartingWithHttpSendsNothing() {
        // The server url without its scheme; startPay's wait loop does not run for such a path.
        startPay(path = server.url.removePrefix("http://"))
        MiniGameSdk.queryUnConsumeOrder()
        MiniGameSdk.consumeOrder("14", "GooglePay")
        // Without the check the url would not even build: nothing is sent and nothing throws.
        assertTrue(server.requests.isEmpty())
    }

    /**
     * Sets the pay config with the pay server and starts the pay module; returns the events up to
     * the unconsumed-order report that starts it (for an http path).
     */
    private fun startPay(path: String = server.url, ivnEnabled: Boolean = false): List<String> {
        MiniGamePaySdk.setConfig(
            PayPlatformConfig(
                path,
                false,
                PlatformGooglePay(true, arrayListOf("gem", "coin")),
                PlatformIVNPay(ivnEnabled, consumable_goods = arrayListOf(IVNGoodsParams("gem", "1")))
            )
        )
        MiniGameSdk.initPayModule(game)
        val started = mutableListOf<String>()
        // Reads events until one starts with "unconsumed"; for a path not starting with http it
        // reads none.
        while (path.startsWith("http") && started.lastOrNull()?.startsWith("unconsumed") != true) started.add(next())
        return started
    }

    private fun recorder(prefix: String) = object : MiniGamePayListener {
        override fun onAvailableGoodsChange(availableGoods: List<AvailableGoods>) { events.add("${prefix}goods " + availableGoods.joinToString(",") { it.goodsId }) }
        override fun onPaidSuccess(cpOrderId: String, sdkOrderId: String, quantity: Int, payType: String) { events.add("${prefix}paidSuccess $cpOrderId $payType") }
        override fun onPaidFailed(cpOrderId: String, sdkOrderId: String, payType: String, errorMessage: String) { events.add("${prefix}paidFailed $cpOrderId $payType") }
        // Subscription changes are not recorded, so they never show up on the queue.
        override fun onSubscriptionStatusChange(cpOrderId: String, available: Boolean) {}
        override fun onCancelPay(cpOrderId: String) { events.add("${prefix}cancel $cpOrderId") }
        override fun onUnConsumeOrderChange(unConsumeOrders: List<UnConsumeOrder>) { events.add("${prefix}unconsumed " + unConsumeOrders.joinToString(",") { it.cpOrderId.toString() }) }
    }

    /**
     * Returns the gem goods with orderNum set to the given game order id; getGoodByGoodsId must
     * find gem, so call it only after startPay.
     */
    private fun goods(orderNum: String) = MiniGameSdk.getGoodByGoodsId("gem")!!.apply { this.orderNum = orderNum }

    /**
     * Defaults match the test user and this app's package, so a test changes only the field it
     * filters on; the SDK order id is sdk- followed by the id.
     */
    private fun order(id: String, userId: String = "player-1", gameId: String = game.packageName) =
        UnConsumeOrder(userId, id, "sdk-$id", "gem", "GooglePay", gameId, 1, 1, null)

    /**
     * Searches the views on the game's window manager for the last one holding the google
     * mediation entry, so a reopened chooser is found rather than an earlier one.
     */
    private fun chooser(): View = Shadow.extract<ShadowWindowManagerImpl>(game.windowManager as WindowManagerImpl)
        .views.last { it.findViewById<View>(R.id.v_mediation_google) != null }

    /**
     * On time-out it returns "timeout", so an assertion fails on a readable value instead of null.
     */
    private fun next(): String = events.poll(10, TimeUnit.SECONDS) ?: "timeout"

    /**
     * Runs every task queued on the main looper, where payment results and dialog changes are
     * delivered.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
