package cn.norrovia.example

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.norrovia.base.NorroViaManager
import cn.norrovia.base.ULConfig
import cn.norrovia.base.adv.ULAdvManager
import cn.norrovia.events.ULEvent
import cn.norrovia.events.ULEventDispatcher
import cn.norrovia.module.sdk.ULAdvMiniGameSdk
import cn.norrovia.module.sdk.ULAdvMiniGameSdkBanner
import cn.norrovia.module.sdk.ULAdvMiniGameSdkCrossPromotion
import cn.norrovia.module.sdk.ULAdvMiniGameSdkIcon
import cn.norrovia.module.sdk.ULAdvMiniGameSdkInter
import cn.norrovia.module.sdk.ULAdvMiniGameSdkVideo
import cn.norrovia.module.sdk.ULMiniGameSdk
import com.eclipsesource.json.JsonObject
import com.tallanex.common.utils.InnerFileUtils
import com.tallanex.minicloudadvertise.ad.AdvertiseMediation
import com.tallanex.minicloudadvertise.config.platform.PlatformM150Ad
import com.tallanex.minicloudadvertise.controller.M150AdController
import com.tallanex.stubs.ads.StubAdNetwork

/**
 * A game's activity doing the NorroVia host's part and no more: it hands itself to the host,
 * loads the MiniGameSdk modules with one ad object of each kind, injects its ad network, and then
 * (play) sends one show event per ad kind and one track-event call, printing what the host gets.
 */
class ExampleGameActivity : FragmentActivity() {

    private val miniGameSdkModule = ULMiniGameSdk()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NorroViaManager.setGameActivity(this)
        ULConfig.setConfigJsonObject(JsonObject().add("debug", true))
        // The config an earlier download left: the M150 network and cross promotion are on.
        InnerFileUtils.saveFileToInnerSpace(this, content = CONFIG)
        M150AdController.injectM150AdHelper(StubAdNetwork<PlatformM150Ad>(AdvertiseMediation.M150))
        miniGameSdkModule.onInitModule()
        // Param "1" of each kind: found by the show events as ULAdvMiniGameSdk<Kind>_1.
        listOf(
            ULAdvMiniGameSdkInter("1"), ULAdvMiniGameSdkVideo("1"), ULAdvMiniGameSdkBanner("1"),
            ULAdvMiniGameSdkIcon("1"), ULAdvMiniGameSdkCrossPromotion("1")
        ).forEach { it.onInitModule() }
        ULAdvMiniGameSdk().onInitModule()
        ULEventDispatcher.getInstance().addEventListener("eventShowMiniGameSdkAdvCallBack", 0, object : ULEvent.EventCallBack {
            override fun callEvent(event: ULEvent) {
                println("  host <- fail message: ${event.data}")
            }
        })
    }

    /**
     * Run once MiniGameSdk has started its modules.
     */
    fun play() {
        for (kind in listOf("Inter", "Video", "Banner", "Icon", "CrossPromotion")) {
            val event = "eventShowMiniGameSdk${kind}Adv"
            println("game -> $event")
            val seen = ULAdvManager.getLifeCycleReports().size
            val data = JsonObject().add("param", "1")
            if (kind == "Icon") data.add("layout", JsonObject().add("x", 0.8).add("y", 0.8).add("width", 0.1))
            ULEventDispatcher.getInstance().dispatchEvent(event, data)
            ULAdvManager.getLifeCycleReports().drop(seen).forEach { println("  host <- $it") }
        }
        val call = """{"cmd":"/c/miniGameTrackEvent","data":{"eventName":"level_up"}}"""
        println("game -> $call")
        val seen = NorroViaManager.getJsonRpcCalls().size
        miniGameSdkModule.onJsonAPI(call)
        NorroViaManager.getJsonRpcCalls().drop(seen).forEach { println("  game <- $it") }
    }

    companion object {
        const val CONFIG = """{"basic":{"probability_show_interstitial":100,"probability_show_rewarded_video":100,
            "probability_show_banner":100,"probability_show_float_ad":100,"interstitial_intervals":0,
            "interstitial_show_to_new_user":true},
            "platform":{"m150ad":{"enable":true},
            "crosspromotion":{"enable":true,"games":[{"name":"Other Game","package_name":"com.example.othergame"}]}}}"""
    }
}
