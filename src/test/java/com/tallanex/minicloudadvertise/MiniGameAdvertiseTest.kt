/*
 * Robolectric tests of the ad module as a game drives it through MiniGameSdk. setUp injects one
 * helper per ad controller, runs initSdk with onlyDownloadConfig so no ad module starts yet, and
 * sets a recorder as the game's ad status listener; each test then calls startAds, which sets its
 * configs on MiniGameAdvertiseSdk, starts the ad module and idles the main looper. The recorder
 * turns callbacks into strings such as "opened INTERSTITIAL", so call sequences compare as plain
 * lists. Tests that add listeners clear them, and tearDown restores the default locale.
 */
package com.tallanex.minicloudadvertise

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tallanex.common.config.ViewConfig
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.ad.Placement
import com.tallanex.minicloudadvertise.config.AdPlatformConfig
import com.tallanex.minicloudadvertise.config.BaseAdConfig
import com.tallanex.minicloudadvertise.config.india.EmoAdvertiseConfig
import com.tallanex.minicloudadvertise.config.korea.PublicationKorea
import com.tallanex.minicloudadvertise.config.platform.CrossPromotionGame
import com.tallanex.minicloudadvertise.config.platform.PlatformCrossPromotion
import com.tallanex.minicloudadvertise.config.platform.PlatformFlat
import com.tallanex.minicloudadvertise.config.platform.PlatformIronSource
import com.tallanex.minicloudadvertise.config.platform.PlatformM150Ad
import com.tallanex.minicloudadvertise.config.platform.PlatformMaxAd
import com.tallanex.minicloudadvertise.config.platform.PlatformOkSpin
import com.tallanex.minicloudadvertise.controller.EmoController
import com.tallanex.minicloudadvertise.controller.FlatController
import com.tallanex.minicloudadvertise.controller.IronSourceController
import com.tallanex.minicloudadvertise.controller.KoreaPublicationController
import com.tallanex.minicloudadvertise.controller.M150AdController
import com.tallanex.minicloudadvertise.controller.MaxController
import com.tallanex.minicloudadvertise.controller.OkSpinController
import com.tallanex.minicloudadvertise.listener.AdStatusListener
import com.tallanex.minicloudadvertise.listener.MiniGameRebateListener
import com.tallanex.minicloudadvertise.rebate.RebateMediation
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.initSdk
import com.tallanex.stubs.ads.StubAdNetwork
import com.tallanex.stubs.ads.StubEmoPublication
import com.tallanex.stubs.ads.StubFlat
import com.tallanex.stubs.ads.StubKoreaPublication
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MiniGameAdvertiseTest {

    private lateinit var activity: FragmentActivity
    /**
     * One helper per ad source, each injected into its controller in setUp; the tests read back
     * what each was asked to show or lay out.
     */
    private val emo = StubEmoPublication()
    private val korea = StubKoreaPublication()
    private val maxAds = StubAdNetwork<PlatformMaxAd>(AdvertiseMediation.MAX)
    private val ironSource = StubAdNetwork<PlatformIronSource>(AdvertiseMediation.IRON_SOURCE)
    private val m150 = StubAdNetwork<PlatformM150Ad>(AdvertiseMediation.M150)
    private val okSpin = StubAdNetwork<PlatformOkSpin>(AdvertiseMediation.OK_SPIN)
    private val flatStub = StubFlat()
    /**
     * Events returned by initSdk in setUp; a test that inits again replaces them.
     */
    private var initEvents = listOf<String>()
    /**
     * Filled by the recorder set as the game's ad status listener.
     */
    private val gameEvents = mutableListOf<String>()
    /**
     * Taken when the test instance is built; tests that call Locale.setDefault for country checks
     * would otherwise leave the JVM-wide default changed for later tests.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Injected the way a game injects its ad helpers.
        EmoController.injectEmoHelper(emo)
        KoreaPublicationController.injectKoreaPublicationHelper(korea)
        MaxController.injectMaxHelper(maxAds)
        IronSourceController.injectIronSourceHelper(ironSource)
        M150AdController.injectM150AdHelper(m150)
        OkSpinController.injectOkSpinHelper(okSpin)
        FlatController.injectFlatHelper(flatStub)
        // No network: the config download fails fast and the bundled config (nothing enabled) is
        // used. The modules start only when a test starts them, after it has set its own ad config.
        initEvents = initSdk(activity, onlyDownloadConfig = true).events
        // Set after init: it then reaches the ad module at once.
        MiniGameSdk.setAdStatusListener(recorder(gameEvents))
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
    }

    /** Sets the ad config the download would bring and starts the ad module with it. */
    private fun startAds(base: BaseAdConfig = BaseAdConfig(), config: AdPlatformConfig.() -> Unit): AdPlatformConfig {
        // The lambda fills a fresh AdPlatformConfig, so only sources the test sets are enabled;
        // the same object stays with the module, so a later change to an enable flag takes effect,
        // as the reload check in the source order test shows.
        val adPlatformConfig = AdPlatformConfig().apply(config)
        MiniGameAdvertiseSdk.setConfig(base, adPlatformConfig)
        // setConfig comes first so the module starts with these configs; idle then runs whatever
        // is queued on the main looper before the test asserts.
        MiniGameSdk.initAdModule(activity)
        idle()
        return adPlatformConfig
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Enables six sources, Emo, Korea, Max, IronSource, M150 and OkSpin; flat and cross promotion
     * stay off.
     */
    private fun AdPlatformConfig.enableAll() {
        publication_emo = EmoAdvertiseConfig(true, null, null)
        publication_korea = PublicationKorea(true, null, null, null)
        max = PlatformMaxAd(true)
        ironsource = PlatformIronSource(true)
        m150ad = PlatformM150Ad(true)
        okspin = PlatformOkSpin(true)
    }

    @Test
    fun initReportsEverySourceToTheGame() {
        startAds {
            enableAll()
            crosspromotion = PlatformCrossPromotion(enable = true, games = arrayListOf(CrossPromotionGame("A", "a.game")))
        }
        // Order matters: five polymerization events with koreaCross third, then float and
        // crossPromotion last.
        assertEquals(listOf("polymerization", "polymerization", "koreaCross", "polymerization", "polymerization",
            "polymerization", "float", "crossPromotion"), initEvents)
    }

    @Test
    fun fullScreenAdsAndBannerReachTheGameAndTheWebView() {
        startAds { max = PlatformMaxAd(true) }
        // A second recorder for the web listener; both must receive the same sequence.
        val webEvents = mutableListOf<String>()
        MiniGameAdvertiseSdk.setWebAdStatusListener(recorder(webEvents))

        assertTrue(MiniGameSdk.isInterstitialReady() && MiniGameSdk.canInterstitialAdBeShow())
        MiniGameSdk.showInterstitial("level_end")
        // A shown interstitial is used up until reloadInterstitialAd loads the next.
        assertFalse(MiniGameSdk.isInterstitialReady())
        MiniGameSdk.reloadInterstitialAd()
        assertTrue(MiniGameSdk.isInterstitialReady())

        // The recorder appends the placement as text, which appears in the expected list as coins.
        MiniGameSdk.showRewardedVideo("coins")
        MiniGameSdk.reloadRewardedVideoAd()
        assertTrue(MiniGameSdk.isRewardedVideoReady())

        assertTrue(MiniGameSdk.isBannerReady())
        MiniGameSdk.showBanner()
        assertTrue(maxAds.bannerVisible)
        MiniGameSdk.hideBanner()
        assertFalse(maxAds.bannerVisible)
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Moves the banner to another activity; the helper reports the new one.
        MiniGameSdk.recreateBannerInActivity(other)
        assertEquals(other, maxAds.bannerActivity)

        val expected = listOf("opened INTERSTITIAL", "closed INTERSTITIAL", "available INTERSTITIAL false",
            "available INTERSTITIAL true", "opened REWARDED_VIDEO", "rewarded REWARDED_VIDEO coins",
            "closed REWARDED_VIDEO", "available REWARDED_VIDEO false", "available REWARDED_VIDEO true",
            "opened BANNER", "closed BANNER")
        // dropWhile strips the leading availability events from the module start, which only the
        // game's recorder saw, since the web recorder was set afterwards.
        assertEquals(expected, gameEvents.dropWhile { it.startsWith("available") })
        assertEquals(expected, webEvents)
        // Cleared so later tests do not keep writing into this test's list.
        MiniGameAdvertiseSdk.setWebAdStatusListener(null)
    }

    @Test
    fun initKeepsTheListenersSetBeforeItAndStoresThoseGivenToIt() {
        // The game's listener is set on the ad module (setUp); an init without one keeps it.
        MiniGameAdvertiseSdk.init(activity)
        startAds { max = PlatformMaxAd(true) }
        MiniGameSdk.showInterstitial()
        assertTrue(gameEvents.contains("opened INTERSTITIAL"))
        val given = recorder(mutableListOf())
        MiniGameAdvertiseSdk.init(activity, adStatusListener = given)
        assertSame(given, MiniGameAdvertiseSdk.getAdStatusListener())
    }

    @Test
    fun floatAdsShowByIndexAndByOkSpinId() {
        startAds { okspin = PlatformOkSpin(true) }
        assertTrue(MiniGameSdk.isFloatAdReady() && MiniGameSdk.canFloatAdBeShow())
        // Index 2 with size 120x80 at 10, 20; the helper records the show as #2 and gets the view
        // config.
        MiniGameSdk.showFloatAd(2, 120, 80, 10f, 20f, true)
        assertEquals(ViewConfig(120, 80, 10f, 20f), okSpin.floatAdViewConfig)
        MiniGameSdk.hideFloatAd(2)
        // By OkSpin id, the id itself is recorded instead of an index.
        MiniGameSdk.showFloatAd("spin-a", 0, 0, 0f, 0f, true)
        MiniGameSdk.hideFloatAd("spin-a")
        MiniGameSdk.showFloatAd()
        assertEquals(listOf("AD_TYPE_FLOAT_AD:#2", "AD_TYPE_FLOAT_AD:spin-a", "AD_TYPE_FLOAT_AD:#0"), okSpin.shown)
        // The last call, showFloatAd() with no arguments, is recorded as index 0 and leaves the
        // view config null.
        assertEquals(null, okSpin.floatAdViewConfig)
        // Each hide adds closed; the final show is never hidden, so the list ends with opened.
        assertEquals(listOf("opened FLOAT_AD", "closed FLOAT_AD", "opened FLOAT_AD", "closed FLOAT_AD", "opened FLOAT_AD"),
            gameEvents.filterNot { it.startsWith("available") })
    }

    @Test
    fun crossPromotionListsGamesAndKoreaCrossShows() {
        val games = arrayListOf(CrossPromotionGame("Alpha", "a.game"), CrossPromotionGame("Beta", "b.game"),
            CrossPromotionGame("Gamma", "c.game"))
        startAds {
            publication_korea = PublicationKorea(true, null, null, null)
            // Three games but max_item_count 2, so the dialog lists only Alpha and Beta.
            crosspromotion = PlatformCrossPromotion(enable = true, max_item_count = 2, games = games)
        }
        assertTrue(MiniGameSdk.isCrossPromotionReady())
        // Ready does not mean visible: no entrance view exists until the show call.
        assertTrue(entrances().isEmpty())
        MiniGameSdk.showCrossPromotionAd(30f, 40f, true)
        idle()
        val entrance = entrances().single()
        // The show's x of 30 becomes the entrance's left margin in pixels.
        assertEquals(30, (entrance.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        entrance.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(2, dialog.listView.adapter.count)
        assertEquals("Beta", dialog.listView.adapter.getItem(1))
        shadowOf(dialog).clickOnItem(1)
        // Picking Beta starts a market intent for its package, b.game.
        val storeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, storeIntent.action)
        assertEquals("market://details?id=b.game", storeIntent.dataString)
        MiniGameSdk.hideCrossPromotionAd()
        idle()
        // Hiding keeps the entrance in the content view and sets it GONE.
        assertEquals(View.GONE, entrance.visibility)

        assertTrue(MiniGameSdk.canKoreaCrossAdBeShow())
        MiniGameSdk.showKoreaCrossAd("home")
        // The placement given to showKoreaCrossAd reaches the Korea helper unchanged.
        assertEquals(listOf<String?>("home"), korea.shownCross)
        assertTrue(gameEvents.contains("opened KOREA_CROSS"))
    }

    @Test
    fun rebateGrowsWithRewardedViewsAndReachesTheGame() {
        val rebateEvents = mutableListOf<String>()
        // Set before startAds, so it also sees the enable change the module start reports.
        MiniGameSdk.setRebateListener(object : MiniGameRebateListener {
            override fun onRebateEnableChange(rebateMediation: RebateMediation, enable: Boolean) {
                rebateEvents.add("enable $rebateMediation $enable")
            }
            override fun onRebateAmountChange(adType: MiniGameAdType, rebateMediation: RebateMediation, rebate: Double) {
                rebateEvents.add("amount ${adType.name} $rebate")
            }
            override fun onUserBalanceChange(rebateMediation: RebateMediation, totalBalance: Double, availableWithdrawBalance: Double) {
                rebateEvents.add("balance $totalBalance $availableWithdrawBalance")
            }
        })
        startAds { publication_emo = EmoAdvertiseConfig(true, null, null) }
        assertTrue(MiniGameSdk.isRebateOpen())
        // With Emo enabled a rewarded video is worth 0.05 before any is shown.
        assertEquals(0.05, MiniGameSdk.getCurrentRewardedVideoRebate(), 1e-9)
        MiniGameSdk.showRewardedVideo()
        // One rewarded view: enable at start, then the amount, then the balance, where total and
        // withdrawable both equal the single 0.05.
        assertEquals(listOf("enable emo true", "amount AD_TYPE_REWARDED_VIDEO 0.05", "balance 0.05 0.05"), rebateEvents)
        assertEquals(0.05, MiniGameSdk.getUserBalance(), 1e-9)
        assertEquals(0.05, MiniGameSdk.getAvailableWithdrawBalance(), 1e-9)

        MiniGameSdk.showWithDrawEntrance(100, 50, 10f, 20f)
        // The entrance's size and place reach the Emo helper as a ViewConfig.
        assertEquals(ViewConfig(100, 50, 10f, 20f), emo.withdrawEntranceViewConfig)
        MiniGameSdk.hideWithDrawEntrance()
        assertFalse(emo.withdrawEntranceVisible)
        MiniGameSdk.openWithDrawActivity()
        assertEquals(1, emo.withdrawPageOpenCount)
        MiniGameSdk.setRebateListener(null)
    }

    @Test
    fun advertisingIdIsUploadedToFlatInSupportedCountries() {
        // auto_upload_gaid makes the module upload on start; support_country limits uploads to the
        // IN country.
        val flatConfig = PlatformFlat(enable = true, appid = "flat-app", auto_upload_gaid = true, support_country = arrayListOf("IN"))
        startAds { flat = flatConfig }
        val deadline = System.currentTimeMillis() + 5000
        // Waits up to 5 seconds for the automatic upload without idling the looper.
        while (flatStub.uploads.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The expected id is the one stored under adid in this preferences file.
        val gaId = activity.getSharedPreferences("com.google.android.gms.ads.identifier", 0).getString("adid", null)
        assertEquals(listOf(gaId!! to "flat-app"), flatStub.uploads)

        Locale.setDefault(Locale.US)
        MiniGameSdk.uploadGaIdToFlat(true)
        // In the US locale the call uploads nothing, so the count stays one.
        assertEquals(1, flatStub.uploads.size)
        Locale.setDefault(Locale("en", "IN"))
        MiniGameSdk.uploadGaIdToFlat(true)
        flatConfig.enable = false
        MiniGameSdk.uploadGaIdToFlat(false)
        // The IN call made the second upload; once enable is false the last call adds none.
        assertEquals(2, flatStub.uploads.size)
    }

    @Test
    fun canAdBeShowAppliesTheBasicConfig() {
        val base = BaseAdConfig(probability_show_banner = 0, interstitial_intervals = 30, interstitial_show_to_new_user = false,
            float_ad_check_support_country = true)
        startAds(base) { max = PlatformMaxAd(true) }
        // probability_show_banner 0 blocks banners, while rewarded video keeps its default and may
        // be shown.
        assertFalse(MiniGameSdk.canBannerAdBeShow())
        assertTrue(MiniGameSdk.canRewardedVideoAdBeShow())
        // A new user (first launch) gets no interstitial; from the next launch on it does.
        assertFalse(MiniGameSdk.canInterstitialAdBeShow())
        // A second initSdk counts as the next launch, so the user is no longer new.
        initEvents = initSdk(activity, onlyDownloadConfig = true).events
        startAds(base) { max = PlatformMaxAd(true) }
        assertTrue(MiniGameSdk.canInterstitialAdBeShow())
        // interstitial_intervals seconds must pass after an interstitial opened or was recorded.
        MiniGameSdk.showInterstitial()
        assertFalse(MiniGameSdk.canInterstitialAdBeShow())
        // 31 seconds of looper time pass the 30-second interstitial_intervals, so the gate opens.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS)
        assertTrue(MiniGameSdk.canInterstitialAdBeShow())
        // Recording a show time restarts the 30-second wait without any interstitial opening.
        MiniGameAdvertiseSdk.setInterstitialShowTime()
        assertFalse(MiniGameSdk.canInterstitialAdBeShow())
        // Float ads only in a country of flat.float_support_country when the check is on.
        startAds(base) { flat = PlatformFlat(float_support_country = arrayListOf("IN")) }
        Locale.setDefault(Locale.US)
        assertFalse(MiniGameSdk.canFloatAdBeShow())
        Locale.setDefault(Locale("en", "IN"))
        assertTrue(MiniGameSdk.canFloatAdBeShow())
        // The Korea cross ad may be shown only when Korea is enabled and its cross ad ready.
        assertFalse(MiniGameSdk.canKoreaCrossAdBeShow())
    }

    @Test
    fun adsGoToTheFirstReadySourceInOrderEmoKoreaMaxIronSourceM150() {
        val config = startAds { enableAll() }
        val shownBy = mutableListOf<String>()
        // Korea and the Max, IronSource and M150 helpers are read directly; Emo's shows are read
        // through emo.ads.
        val sources = listOf("emo" to emo.ads, "korea" to korea, "max" to maxAds, "ironSource" to ironSource, "m150" to m150)
        repeat(6) {
            MiniGameSdk.showInterstitial("i$it")
            shownBy.addAll(sources.filter { (_, s) -> s.shown.contains("AD_TYPE_INTERSTITIAL:i$it") }.map { it.first })
        }
        // Five ready interstitials, one per source: each show goes to the first ready source, and
        // the sixth finds none, so it adds no name.
        assertEquals(listOf("emo", "korea", "max", "ironSource", "m150"), shownBy)
        assertFalse(MiniGameSdk.isInterstitialReady())
        // A reload reaches every enabled source; a source disabled in the config is skipped.
        config.publication_emo?.enable = false
        MiniGameSdk.reloadInterstitialAd()
        // Emo, disabled through the config object startAds returned, is not reloaded; the other
        // four are.
        assertFalse(emo.isInterstitialAdReady())
        assertTrue(listOf(korea, maxAds, ironSource, m150).all { it.isInterstitialAdReady() })
        MiniGameSdk.showInterstitial("next")
        // With Emo off, Korea is now first in line.
        assertTrue(korea.shown.contains("AD_TYPE_INTERSTITIAL:next"))
    }

    @Test
    fun floatAdsFallBackToM150AndStandInForMissingInterstitials() {
        startAds { okspin = PlatformOkSpin(true); m150ad = PlatformM150Ad(true) }
        MiniGameSdk.showFloatAd()
        // With OkSpin enabled it takes the float ad and M150 shows none.
        assertEquals(listOf("AD_TYPE_FLOAT_AD:#0"), okSpin.shown)
        assertTrue(m150.shown.isEmpty())
        // Without OkSpin the float ad is M150's.
        val config = startAds(BaseAdConfig(interstitial_change_to_float_ad_percentage = 0)) { m150ad = PlatformM150Ad(true) }
        MiniGameSdk.showFloatAd(3)
        MiniGameSdk.hideFloatAd(3)
        // With no interstitial ready, interstitial_change_to_float_ad_percentage is the chance that
        // a ready float ad is shown instead.
        MiniGameSdk.showInterstitial("first")
        MiniGameSdk.showInterstitial("second")
        // first used M150's only interstitial; second found none and, at 0 percent, showed no
        // float ad in its place.
        assertEquals(listOf("AD_TYPE_FLOAT_AD:", "AD_TYPE_INTERSTITIAL:first"), m150.shown)
        // Same platform config with a new base config; at 100 percent the third call shows a float
        // ad instead.
        MiniGameAdvertiseSdk.setConfig(BaseAdConfig(interstitial_change_to_float_ad_percentage = 100), config)
        MiniGameSdk.showInterstitial("third")
        assertEquals(listOf("AD_TYPE_FLOAT_AD:", "AD_TYPE_INTERSTITIAL:first", "AD_TYPE_FLOAT_AD:"), m150.shown)
    }

    @Test
    fun rebateGoesOnlyToEmoAndToTheCurrentListener() {
        startAds { publication_emo = EmoAdvertiseConfig(true, null, null); max = PlatformMaxAd(true) }
        var balance = 0.0
        // A listener set after init still gets the updates.
        MiniGameSdk.setRebateListener(object : MiniGameRebateListener {
            override fun onRebateEnableChange(rebateMediation: RebateMediation, enable: Boolean) {}
            override fun onRebateAmountChange(adType: MiniGameAdType, rebateMediation: RebateMediation, rebate: Double) {}
            override fun onUserBalanceChange(rebateMediation: RebateMediation, totalBalance: Double, availableWithdrawBalance: Double) {
                balance = totalBalance
            }
        })
        MiniGameSdk.showInterstitial()
        // The first interstitial came from Emo and adds 0.01 to the balance.
        assertEquals(0.01, balance, 1e-9)
        assertEquals(0.01, MiniGameAdvertiseSdk.getUserBalance(RebateMediation.EMO_REBATE), 1e-9)
        // Ads that Emo does not show add nothing.
        MiniGameSdk.showInterstitial()
        // The second one came from Max, so the balance stays 0.01.
        assertTrue(maxAds.shown.isNotEmpty())
        assertEquals(0.01, MiniGameSdk.getUserBalance(), 1e-9)
        MiniGameSdk.setRebateListener(null)
    }

    /**
     * Treats every TextView child of the activity's content view as a cross promotion entrance.
     */
    private fun entrances() = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<TextView>()
    }

    private fun recorder(events: MutableList<String>) = object : AdStatusListener {
        // Event name plus the ad type without its AD_TYPE_ prefix, e.g. opened
        // AD_TYPE_INTERSTITIAL becomes opened INTERSTITIAL.
        private fun add(event: String, type: MiniGameAdType) = events.add("$event ${type.name.removePrefix("AD_TYPE_")}")
        override fun onAdRewarded(miniGameAdType: MiniGameAdType, placement: Placement) {
            // Appends the placement to the string just added, giving e.g. rewarded REWARDED_VIDEO
            // coins.
            add("rewarded", miniGameAdType).also { events[events.lastIndex] += " $placement" }
        }
        override fun onAdClick(miniGameAdType: MiniGameAdType) { add("click", miniGameAdType) }
        override fun onAdOpened(miniGameAdType: MiniGameAdType) { add("opened", miniGameAdType) }
        override fun onAdClosed(miniGameAdType: MiniGameAdType) { add("closed", miniGameAdType) }
        override fun onAdAvailabilityChanged(miniGameAdType: MiniGameAdType, available: Boolean) {
            // Appends true or false to the entry just added.
            add("available", miniGameAdType).also { events[events.lastIndex] += " $available" }
        }
        override fun onAdShowError(miniGameAdType: MiniGameAdType, errorCode: Int, errorMessage: String) {
            // Only the event and type are kept; code and message are dropped.
            add("error", miniGameAdType)
        }
    }
}
