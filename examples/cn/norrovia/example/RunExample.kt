package cn.norrovia.example

import android.os.Looper
import cn.norrovia.module.sdk.ULMiniGameSdk
import com.tallanex.minicloudsdk.MiniGameSdk
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the example under Robolectric (the Android host here) and prints what the host receives:
 * mvn -B test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class RunExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(ExampleGameActivity::class.java).setup().get()
        // MiniGameSdk starts its modules once the config download has answered (here: no network).
        val end = System.currentTimeMillis() + 20_000
        while (!(MiniGameSdk.isInterstitialReady() && ULMiniGameSdk.isCrossPromotionInit())) {
            check(System.currentTimeMillis() < end) { "MiniGameSdk did not start" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.play()
    }
}
