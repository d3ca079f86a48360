package com.tallanex.minicloudadvertise.controller

import android.content.Context
import com.tallanex.common.utils.LogUtils
import com.tallanex.minicloudadvertise.config.platform.PlatformFlat
import com.tallanex.minicloudadvertise.connector.FlatInterface

/**
 * Static entry point for Flat that forwards every call to the injected helper. Until
 * injectFlatHelper runs, the upload is a no-op.
 */
object FlatController {

    private var flatHelper: FlatInterface<PlatformFlat>? = null

    @JvmStatic
    fun injectFlatHelper(flatInterface: FlatInterface<PlatformFlat>) {
        LogUtils.i("MiniGameAdvertise", "injectFlatHelper flatInterface:$flatInterface")
        flatHelper = flatInterface
    }

    /**
     * 是否允许Flat使用
     */
    @JvmStatic
    fun isEnable(): Boolean {
        return flatHelper != null
    }

    /**
     * 上传GAID到Flat
     */
    @JvmStatic
    fun uploadGaId(context: Context, gaId: String, platformConfig: PlatformFlat) {
        flatHelper?.uploadGaId(context, gaId, platformConfig)
    }
}
