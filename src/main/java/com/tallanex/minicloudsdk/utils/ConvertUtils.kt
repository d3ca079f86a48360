package com.tallanex.minicloudsdk.utils

import com.tallanex.minicloudsdk.MiniGameSdk
import com.tallanex.minicloudsdk.config.SdkConfig

object ConvertUtils {

    /**
     * Makes a downloaded config current: each section it holds replaces that section of the
     * config MiniGameSdk holds, and the sections it lacks keep their local values.
     */
    @JvmStatic
    fun convertSdkConfig(downloadSdkConfig: SdkConfig?): SdkConfig? {
        val sdkConfig = MiniGameSdk.getSdkConfig() ?: return downloadSdkConfig
        downloadSdkConfig?.basic?.let { sdkConfig.basic = it }
        downloadSdkConfig?.publication_korea?.let { sdkConfig.publication_korea = it }
        downloadSdkConfig?.publication_emo?.let { sdkConfig.publication_emo = it }
        downloadSdkConfig?.publication_adfly?.let { sdkConfig.publication_adfly = it }
        downloadSdkConfig?.publication_flat?.let { sdkConfig.publication_flat = it }
        downloadSdkConfig?.platform?.let { sdkConfig.platform = it }
        return sdkConfig
    }
}
