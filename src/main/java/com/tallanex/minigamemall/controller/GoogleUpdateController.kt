/*
 * Holds one injected Google update implementation and routes init, update checks, the alert dialog
 * and activity results to it. Each call is a no-op while nothing is injected, so
 * injectGoogleUpdateHelper has to run before MallHelper.initMallModule for the update module to
 * start.
 */
package com.tallanex.minigamemall.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.tallanex.common.utils.LogUtils
import com.tallanex.minigamemall.config.platform.PlatformGoogleUpdate
import com.tallanex.minigamemall.connector.UpdateInterface
import com.tallanex.minigamemall.constant.MallConstant
import com.tallanex.minigamemall.listener.MallInitListener

object GoogleUpdateController {

    /**
     * Set only by injectGoogleUpdateHelper; a second injection overwrites the first.
     */
    private var googleUpdateHelper: UpdateInterface<PlatformGoogleUpdate>? = null

    @JvmStatic
    fun checkUpdate(activity: Activity) {
        googleUpdateHelper?.checkUpdate(activity)
    }

    @JvmStatic
    fun createAlertDialog(activity: Activity) {
        googleUpdateHelper?.createAlertDialog(activity)
    }

    @JvmStatic
    fun initUpdateSdk(
        context: Context,
        mallInitListener: MallInitListener?,
        platformConfig: PlatformGoogleUpdate
    ) {
        googleUpdateHelper?.initUpdateSdk(context, mallInitListener, platformConfig)
    }

    @JvmStatic
    fun injectGoogleUpdateHelper(updateInterface: UpdateInterface<PlatformGoogleUpdate>) {
        LogUtils.i(MallConstant.TAG_MALL, "injectGoogleUpdateHelper updateInterface:$updateInterface")
        googleUpdateHelper = updateInterface
    }

    @JvmStatic
    fun isEnable(): Boolean {
        return googleUpdateHelper != null
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards every result, whatever the request code, so the implementation must pick out
        // its own codes.
        googleUpdateHelper?.onActivityResult(requestCode, resultCode, data)
    }

}
