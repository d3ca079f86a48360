// Stands in for the Flat SDK a game injects as its Flat helper, which is not rebuilt here: it
// records each advertising id handed to it, with the Flat app id of the config.
package com.tallanex.stubs.ads

import android.content.Context
import com.tallanex.minicloudadvertise.config.platform.PlatformFlat
import com.tallanex.minicloudadvertise.connector.FlatInterface
import java.util.concurrent.CopyOnWriteArrayList

class StubFlat : FlatInterface<PlatformFlat> {

    /** Each upload as (advertising id, Flat app id). */
    val uploads = CopyOnWriteArrayList<Pair<String, String?>>()

    override fun uploadGaId(context: Context, gaId: String, platformConfig: PlatformFlat?) {
        uploads.add(gaId to platformConfig?.appid)
    }
}
