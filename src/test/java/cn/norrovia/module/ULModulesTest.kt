/*
 * Robolectric tests of ULMiniGameSdk and ULAdvMiniGameSdk with its Inter, Icon, Video and
 * CrossPromotion ad objects, running over MiniGameSdk with one StubAdNetwork as the M150 helper.
 * setUp saves CONFIG and resets isInit; startMiniGameSdk hands a host config to ULMiniGameSdk and
 * waits for a ready interstitial. Shows go out as ULEventDispatcher events per ad kind, and
 * results come back as ULAdvManager lifecycle reports filtered by advKey. Module state lasts for
 * the process, so each test instance uses its own param.
 */
package cn.norrovia.module

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import cn.norrovia.base.NorroViaManager
import cn.norrovia.base.ULConfig
import cn.norrovia.base.adv.ULAdvManager
import cn.norrovia.events.ULEventDispatcher
import cn.norrovia.module.sdk.ULAdvMiniGameSdk
import cn.norrovia.module.sdk.ULAdvMiniGameSdkCrossPromotion
import cn.norrovia.module.sdk.ULAdvMiniGameSdkIcon
import cn.norrovia.module.sdk.ULAdvMiniGameSdkInter
import cn.norrovia.module.sdk.ULAdvMiniGameSdkVideo
import cn.norrovia.module.sdk.ULMiniGameSdk
import cn.norrovia.utils.ULTool
import com.eclipsesource.json.JsonObject
import com.tallanex.common.config.ViewConfig
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.MiniGameAdvertiseSdk
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.ad.MiniGameAdType
import com.tallanex.minicloudadvertise.config.platform.PlatformM150Ad
import com.tallanex.minicloudadvertise.controller.M150AdController
import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.stubs.ads.StubAdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ULModulesTest {

    private lateinit var activity: FragmentActivity
    /**
     * Injected as the M150 helper in setUp; tests read what it was asked to show and its float
     * view config.
     */
    private val network = StubAdNetwork<PlatformM150Ad>(AdvertiseMediation.M150)
    // ULAdvMiniGameSdk keeps the first listener of each key for the whole process: a fresh param per test
    private val param = "p${System.nanoTime()}"

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NorroViaManager.setGameActivity(activity)
        // CONFIG enables only m150ad with every show probability at 100, no interstitial interval
        // and interstitials for new users, so no basic gate blocks a show.
        InnerFileUtils.saveFileToInnerSpace(activity, content = CONFIG)
        M150AdController.injectM150AdHelper(network)
        // ULAdvMiniGameSdk installs its status listener once per process; each test's init starts afresh.
        ULAdvMiniGameSdk::class.java.getDeclaredField("isInit").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** The host loads ULMiniGameSdk with its config; MiniGameSdk starts its modules once the download fails. */
    private fun startMiniGameSdk(config: JsonObject) {
        // Each call replaces the host config, so a key left out, such as debug, is not kept from
        // an earlier call.
        ULConfig.setConfigJsonObject(config)
        ULMiniGameSdk().onInitModule()
        // Waits up to 10 seconds, idling the main looper every 20 ms; it stops early once an
        // interstitial is ready and leaves a timeout to the test's assertions.
        val end = System.currentTimeMillis() + 10_000
        while (!MiniGameSdk.isInterstitialReady() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * For kind Inter the event is eventShowMiniGameSdkInterAdv; data carries the param that picks
     * the ad object.
     */
    private fun show(kind: String, data: JsonObject) =
        ULEventDispatcher.getInstance().dispatchEvent("eventShowMiniGameSdk${kind}Adv", data)

    /**
     * States in report order for one advKey, which is the ad class name, an underscore and the
     * param, as in ULAdvMiniGameSdkVideo_p42.
     */
    private fun states(advKey: String) = ULAdvManager.getLifeCycleReports()
        .filter { it.getString("advKey", "") == advKey }.map { it.getString("state", "") }

    @Test
    fun initStartsMiniGameSdkFromTheHostConfig() {
        startMiniGameSdk(JsonObject().add("debug", true))
        assertTrue(network.isPolymerizationInitSuccess())
        // debug true switches LogUtils debug output on; the next start with an empty config
        // switches it off again.
        assertTrue(LogUtils.isEnabledDebug())
        startMiniGameSdk(JsonObject())
        assertFalse(LogUtils.isEnabledDebug())
    }

    @Test
    fun trackEventIsAnsweredWithItsResult() {
        startMiniGameSdk(JsonObject())
        val module = ULMiniGameSdk()
        // Sends one call and returns the last JSON-RPC call the host recorded, which is the
        // module's answer to it.
        fun reply(call: String): JsonObject {
            module.onJsonAPI(call)
            return NorroViaManager.getJsonRpcCalls().last()
        }
        val success = reply("""{"cmd":"/c/miniGameTrackEvent","data":{"eventName":"level_up"}}""")
        assertEquals("/c/miniGameTrackEventResult", success.getString("cmd", ""))
        // code is 1 when an eventName is given, and 0 when eventName or the whole data object is
        // missing.
        assertEquals(1, success.get("data").asObject().getInt("code", -1))
        assertEquals(0, reply("""{"cmd":"/c/miniGameTrackEvent","data":{}}""").get("data").asObject().getInt("code", -1))
        assertEquals(0, reply("""{"cmd":"/c/miniGameTrackEvent"}""").get("data").asObject().getInt("code", -1))
    }

    @Test
    fun showEventReachesItsAdObjectWhichReportsItsLifecycle() {
        startMiniGameSdk(JsonObject())
        ULAdvMiniGameSdkInter(param)
        ULAdvMiniGameSdkIcon(param)
        ULAdvMiniGameSdk().onInitModule()

        show("Inter", JsonObject().add("param", param))
        assertEquals(listOf("show", "success", "close"), states("ULAdvMiniGameSdkInter_$param"))
        // The icon's layout is in screen fractions; it reaches the float ad as size and place.
        show("Icon", JsonObject().add("param", param).add("layout", JsonObject().add("x", 0.5).add("y", 0.5).add("width", 0.2)))
        // Worked example: width 320 and height 480 give size 64, x 160.0 and y 240 - 64 = 176.0,
        // so layout y marks the icon's bottom edge.
        val width = ULTool.getScreenWidth(activity)
        val size = (width * 0.2f).toInt()
        val y = (ULTool.getScreenHeight(activity) * 0.5f).toInt() - size
        assertEquals(ViewConfig(size, size, (width * 0.5f).toInt().toFloat(), y.toFloat()), network.floatAdViewConfig)
        assertTrue(states("ULAdvMiniGameSdkIcon_$param").containsAll(listOf("show", "success")))
    }

    @Test
    fun showEventWithoutAdObjectOnlyToasts() {
        startMiniGameSdk(JsonObject())
        ULAdvMiniGameSdk().onInitModule()
        val reports = ULAdvManager.getLifeCycleReports().size
        show("Video", JsonObject().add("param", param))
        // No ad object holds this param, so this toast is the only effect.
        assertEquals("该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用", ShadowToast.getTextOfLatestToast())
        assertEquals(reports, ULAdvManager.getLifeCycleReports().size)
        assertTrue(network.shown.isEmpty())
    }

    @Test
    fun adStatusReachesOnlyOpenAdObjects() {
        startMiniGameSdk(JsonObject())
        // Both objects take rewarded video status, so these checks show that only the opened one
        // reports.
        ULAdvMiniGameSdkVideo("${param}a")
        ULAdvMiniGameSdkVideo("${param}b")
        ULAdvMiniGameSdk().onInitModule()

        show("Video", JsonObject().add("param", "${param}a"))
        assertEquals(listOf("show", "success", "close"), states("ULAdvMiniGameSdkVideo_${param}a"))
        assertTrue(states("ULAdvMiniGameSdkVideo_${param}b").isEmpty())
        // Closed again, the shown one gets no more.
        MiniGameAdvertiseSdk.getAdStatusListener()!!.onAdClick(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
        assertEquals(3, states("ULAdvMiniGameSdkVideo_${param}a").size)
    }

    @Test
    fun rewardedVideoSucceedsOnCloseOnlyAfterAReward() {
        startMiniGameSdk(JsonObject())
        val video = ULAdvMiniGameSdkVideo(param)
        ULAdvMiniGameSdk().onInitModule()
        val advKey = "ULAdvMiniGameSdkVideo_$param"

        // A show the network closes without a reward (the stand-in network always rewards, so the
        // show is opened on the host side and MiniGameSdk's status is given to the module's listener).
        video.setOpened(true)
        // The module's listener is the one MiniGameAdvertiseSdk holds; calling it directly gives
        // opened then closed with no rewarded between.
        val status = MiniGameAdvertiseSdk.getAdStatusListener()!!
        status.onAdOpened(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
        status.onAdClosed(MiniGameAdType.AD_TYPE_REWARDED_VIDEO)
        // Closed without a reward, the show reports fail before close, with
        // ADV_VIDEO_PLAY_FAIL_MSG as its message.
        assertEquals(listOf("show", "fail", "close"), states(advKey))
        assertEquals(ULAdvManager.ADV_VIDEO_PLAY_FAIL_MSG, ULAdvManager.getLifeCycleReports().last { it.getString("state", "") == "fail" }.getString("msg", ""))
        // The network's own show rewards before it closes.
        show("Video", JsonObject().add("param", param))
        // Six states now: the earlier three, then show, success and close from the rewarded show.
        assertEquals(listOf("show", "fail", "close", "show", "success", "close"), states(advKey))
    }

    @Test
    fun crossPromotionShownBeforeItIsReadyStopsRetryingOnClose() {
        startMiniGameSdk(JsonObject())
        val cross = ULAdvMiniGameSdkCrossPromotion(param)
        ULAdvMiniGameSdk().onInitModule()
        // Not ready: each show waits for a retry; closed before the cross promotion becomes ready.
        show("CrossPromotion", JsonObject().add("param", param))
        show("CrossPromotion", JsonObject().add("param", param))
        cross.closeAdv(JsonObject())
        // The saved config gains an enabled crosspromotion section with one game, spliced in
        // before the m150ad key, so the next start makes it ready.
        InnerFileUtils.saveFileToInnerSpace(activity, content = CONFIG.replace("\"m150ad\"",
            "\"crosspromotion\":{\"enable\":true,\"games\":[{\"name\":\"A\",\"package_name\":\"a.game\"}]},\"m150ad\""))
        startMiniGameSdk(JsonObject())
        // Eleven seconds of looper time give any pending retry a chance to run; only close is
        // recorded, so none showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(listOf("close"), states("ULAdvMiniGameSdkCrossPromotion_$param"))
        // Opened again, it shows at once.
        show("CrossPromotion", JsonObject().add("param", param))
        // Now ready, the show reports at once after the earlier close.
        assertEquals(listOf("close", "show", "success"), states("ULAdvMiniGameSdkCrossPromotion_$param"))
    }

    companion object {
        /**
         * Raw string: its line breaks fall between JSON tokens so it still parses, and m150ad
         * occurs once, which the replace above needs.
         */
        const val CONFIG = """{"basic":{"probability_show_interstitial":100,"probability_show_rewarded_video":100,
            "probability_show_banner":100,"probability_show_float_ad":100,"interstitial_intervals":0,
            "interstitial_show_to_new_user":true},"platform":{"m150ad":{"enable":true}}}"""
    }
}
