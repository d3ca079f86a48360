/*
 * Robolectric tests of the track module: events, revenue events and user properties sent through
 * MiniGameSdk are expected to reach AnalyticsTracker objects injected for each mediation, with
 * names mapped and routing decided by the config. setUp builds an activity, turns logging on so
 * checks can read ShadowLog, clears the emo helper by reflection and injects fresh trackers.
 * startTrackModule runs init, listener, config and initTrackModule in that order. The listener
 * turns each reported success or failure into a string in reports. Trackers can be re-injected
 * partway through a test so a restarted module starts from empty ones.
 */
package com.tallanex.minigametrack

import androidx.fragment.app.FragmentActivity
import com.tallanex.adjustsdk.AdjustHelper
import com.tallanex.appsflyersdk.AppsFlyerHelper
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.minigametrack.config.TrackPlatformConfig
import com.tallanex.minigametrack.config.india.EmoTrackConfig
import com.tallanex.minigametrack.config.platform.PlatformAdjust
import com.tallanex.minigametrack.config.platform.PlatformAppsFlyer
import com.tallanex.minigametrack.config.platform.PlatformGoogleAnalytics
import com.tallanex.minigametrack.config.platform.PlatformSingular
import com.tallanex.minigametrack.config.platform.PlatformTenjin
import com.tallanex.minigametrack.controller.AdjustController
import com.tallanex.minigametrack.controller.AppsFlyerController
import com.tallanex.minigametrack.controller.EmoTrackController
import com.tallanex.minigametrack.controller.GoogleAnalyticsController
import com.tallanex.minigametrack.controller.SingularController
import com.tallanex.minigametrack.controller.TenjinController
import com.tallanex.minigametrack.listener.TrackListener
import com.tallanex.minigametrack.track.TrackMediation
import com.tallanex.stubs.track.AnalyticsTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MiniGameTrackTest {
    private lateinit var activity: FragmentActivity
    /**
     * Each entry is the mediation, a colon and the event name, with ":failed" appended on failure.
     */
    private val reports = mutableListOf<String>()
    private val listener = object : TrackListener {
        override fun onTrackSuccess(trackMediation: TrackMediation, eventName: String) {
            reports.add("$trackMediation:$eventName")
        }

        override fun onTrackFailed(trackMediation: TrackMediation, eventName: String, errorMessage: String) {
            reports.add("$trackMediation:$eventName:failed")
        }
    }
    /**
     * Reassigned by injectTrackers, so after a re-injection a test must use the new objects.
     */
    private lateinit var adjust: AnalyticsTracker<PlatformAdjust>
    private lateinit var appsFlyer: AnalyticsTracker<PlatformAppsFlyer>
    private lateinit var singular: AnalyticsTracker<PlatformSingular>
    private lateinit var tenjin: AnalyticsTracker<PlatformTenjin>
    private lateinit var ga: AnalyticsTracker<PlatformGoogleAnalytics>

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Some checks read the MiniGameTrack log messages from ShadowLog, which needs logging on.
        LogUtils.setLogEnable(true)
        // Cleared before injecting so an emo helper from an earlier test cannot take every event.
        setEmoHelper(null)
        injectTrackers(gaInitAtOnce = true)
    }

    @After
    fun tearDown() = setEmoHelper(null)

    private fun injectTrackers(gaInitAtOnce: Boolean) {
        adjust = AnalyticsTracker(TrackMediation.ADJUST)
        appsFlyer = AnalyticsTracker(TrackMediation.APPSFLYER)
        singular = AnalyticsTracker(TrackMediation.SINGULAR)
        tenjin = AnalyticsTracker(TrackMediation.TENJIN)
        // With gaInitAtOnce false this tracker does not report init until reportInitSuccess is
        // called, which the caching test relies on.
        ga = AnalyticsTracker(TrackMediation.GOOGLE_ANALYTICS, gaInitAtOnce)
        AdjustController.injectAdjustHelper(adjust)
        AppsFlyerController.injectAppsFlyerHelper(appsFlyer)
        SingularController.injectSingularHelper(singular)
        TenjinController.injectTenjinHelper(tenjin)
        GoogleAnalyticsController.injectGoogleAnalyticsHelper(ga)
    }

    /** The controllers offer no way to drop a helper, and an injected Emo helper takes every event. */
    private fun setEmoHelper(helper: Any?) {
        // The field is static, so it is set with a null receiver; the name must match the
        // controller's field.
        EmoTrackController::class.java.getDeclaredField("emoTrackHelper").apply { isAccessible = true }.set(null, helper)
    }

    /**
     * Every tracker enabled, with no korea or emo settings; tests add those with apply.
     */
    private fun allEnabled() = TrackPlatformConfig(
        adjust = PlatformAdjust(true, "key"), appsflyer = PlatformAppsFlyer(true, "key"),
        singular = PlatformSingular(true), google_analytics = PlatformGoogleAnalytics(true),
        tenjin = PlatformTenjin(true)
    )

    /** A fresh track module started with the given config, as MiniGameSdk.init and initTrackModule do. */
    private fun startTrackModule(config: TrackPlatformConfig) {
        // The listener and config are set after init and before initTrackModule reads them.
        MiniGameTrackSdk.init(activity)
        MiniGameTrackSdk.setTrackListener(listener)
        MiniGameTrackSdk.setConfig(config)
        MiniGameSdk.initTrackModule(activity)
    }

    /**
     * Event names only, in the order the tracker received them.
     */
    private fun names(tracker: AnalyticsTracker<*>) = tracker.events.map { it.first }

    @Test
    fun trackEventFromInitReachesTrackers() {
        // The config download answers as an offline device would, without leaving this machine;
        // AppsFlyer is the real helper from tripartite_sdk_helper. The listener is set before init.
        MiniGameTrackSdk.setTrackListener(listener)
        initSdk(activity, """{"appsflyer":{"enable":true,"devkey":"afdevkey123"},"google_analytics":{"enable":true},"singular":{"enable":true}}""", onlyDownloadConfig = true)
        MiniGameSdk.initTrackModule(activity)

        // LevelUp is expected as level_up in the Google Analytics tracker, while buy and pay stay
        // unchanged.
        MiniGameSdk.trackEvent("LevelUp")
        MiniGameSdk.trackEvent("buy", "order-1")
        MiniGameSdk.trackRevenueEvent("pay", "order-2", 2.5, "USD")

        assertEquals(listOf("level_up", "buy", "pay"), names(ga))
        assertEquals(names(ga), names(singular))
        // The game's order id is sent as orderId.
        assertEquals(mapOf("orderId" to "order-1"), ga.events[1].second)
        // A revenue event adds amount as a string, 2.5 becoming "2.5", and currencyCode.
        assertEquals(mapOf("orderId" to "order-2", "amount" to "2.5", "currencyCode" to "USD"), ga.events[2].second)
        assertTrue(reports.containsAll(listOf("GoogleAnalytics:level_up", "Singular:level_up", "GoogleAnalytics:pay")))
        // tenjin has no section in this config, so it never got one.
        assertNull(tenjin.platformConfig)
        // The real AppsFlyer helper, enabled in the config, started and took the event too.
        assertTrue(ShadowLog.getLogsForTag("MiniGameTrack").any { it.msg == "AppsFlyer start track event" })
    }

    @Test
    fun eventsAreCachedUntilEveryEnabledTrackerReportsInit() {
        // Fresh trackers where Google Analytics has not reported init yet.
        injectTrackers(gaInitAtOnce = false)
        startTrackModule(TrackPlatformConfig(singular = PlatformSingular(true), google_analytics = PlatformGoogleAnalytics(true)))

        MiniGameSdk.trackEvent("LevelUp", mapOf("level" to 2))
        MiniGameSdk.setUserProperty(mapOf("vip" to true))
        // Nothing reaches any tracker, Singular included, while one enabled tracker has not
        // reported init.
        assertTrue(singular.events.isEmpty() && ga.events.isEmpty() && ga.userProperties.isEmpty())

        // The init report is expected to flush the cached event to both trackers and the cached
        // property to Google Analytics.
        ga.reportInitSuccess()
        assertEquals(listOf("level_up" to mapOf("level" to 2)), singular.events)
        assertEquals(singular.events, ga.events)
        assertEquals(mapOf("vip" to true), ga.userProperties)

        // Once sent, the cache is empty: a later init report sends nothing again.
        ga.reportInitSuccess()
        assertEquals(1, ga.events.size)
    }

    @Test
    fun koreaSendsOnlyToGoogleAnalyticsAndEmoTakesEverything() {
        // With the korea flag, every tracker is enabled yet only Google Analytics is expected to
        // be started.
        startTrackModule(allEnabled().apply { koreaPublicationEnable = true })
        MiniGameSdk.trackEvent("LevelUp")
        assertEquals(listOf("level_up"), names(ga))
        assertTrue(adjust.events.isEmpty() && appsFlyer.events.isEmpty() && singular.events.isEmpty())
        // Trackers left out never received a config.
        assertTrue(adjust.platformConfig == null && appsFlyer.platformConfig == null && tenjin.platformConfig == null)

        // Fresh trackers and an empty reports list so the emo case is checked from zero.
        injectTrackers(gaInitAtOnce = true)
        reports.clear()
        val emo = AnalyticsTracker<EmoTrackConfig>(TrackMediation.EMO_ADJUST)
        EmoTrackController.injectEmoTrackHelper(emo)
        startTrackModule(allEnabled().apply { emoTrackConfig = EmoTrackConfig(true, "emo-key") })
        MiniGameSdk.trackEvent("LevelUp")
        // The emo config's adjust_key is expected to reach the emo tracker.
        assertEquals("emo-key", emo.platformConfig?.adjust_key)
        // The emo tracker gets the raw name, not the mapped level_up.
        assertEquals(listOf("LevelUp"), names(emo))
        // With emo enabled no other tracker is started or gets events, and only the emo report is
        // expected.
        assertTrue(listOf(adjust, appsFlyer, singular, tenjin, ga).all { it.platformConfig == null && it.events.isEmpty() })
        assertEquals(listOf("EmoAdjust:LevelUp"), reports)

        // Emo injected but off in the config: the trackers that init started get the events.
        injectTrackers(gaInitAtOnce = true)
        startTrackModule(allEnabled().apply { emoTrackConfig = EmoTrackConfig(false, "emo-key") })
        MiniGameSdk.trackEvent("LevelUp")
        // The emo tracker still holds only its earlier event, while Google Analytics takes this
        // one.
        assertEquals(listOf("LevelUp"), names(emo))
        assertEquals(listOf("level_up"), names(ga))
    }

    @Test
    fun eventNamesUserPropertiesAndAdvertiseRevenueRouting() {
        startTrackModule(allEnabled())
        MiniGameSdk.trackEvent("LevelUp", mapOf("level" to 2))
        MiniGameSdk.trackEvent("Other")
        MiniGameSdk.setUserProperty(mapOf("country" to "KR"))

        // Adjust gets the raw name; the others the name mapped by track_event.json, unmapped names unchanged.
        assertEquals(listOf("LevelUp", "Other"), names(adjust))
        // Mapped names for these three, with Other passing through unchanged.
        listOf(appsFlyer, singular, ga).forEach { assertEquals(listOf("level_up", "Other"), names(it)) }
        // tenjin is enabled but is expected to get no events.
        assertTrue(tenjin.events.isEmpty())
        // User properties go to Google Analytics alone.
        assertEquals(mapOf("country" to "KR"), ga.userProperties)
        assertTrue(listOf(adjust, appsFlyer, singular, tenjin).all { it.userProperties.isEmpty() })

        // The real Adjust and AppsFlyer helpers (not started, so nothing leaves the machine) drop AdvertiseRevenue.
        AdjustHelper()
        AppsFlyerHelper()
        // Clears the log so only the two events below are checked.
        ShadowLog.clear()
        MiniGameSdk.trackEvent("AdvertiseRevenue", mapOf("amount" to "0.01"))
        MiniGameSdk.trackEvent("LevelUp")
        val logs = ShadowLog.getLogsForTag("MiniGameTrack").map { it.msg }
        assertTrue(logs.any { it.startsWith("Adjust track event eventName:LevelUp") })
        assertTrue(logs.any { it.startsWith("AppsFlyer track event eventName:level_up") })
        // No helper logs an AdvertiseRevenue event, though LevelUp is logged by both.
        assertFalse(logs.any { it.contains("track event eventName:AdvertiseRevenue") })
        // Google Analytics still receives AdvertiseRevenue, unmapped, as its third event.
        assertEquals("AdvertiseRevenue", ga.events[2].first)
    }
}
