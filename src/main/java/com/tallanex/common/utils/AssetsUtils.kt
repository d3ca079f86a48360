package com.tallanex.common.utils

import android.content.Context
import java.io.IOException

object AssetsUtils {

    /**
     * The asset's whole text, or "" when it is missing or can't be read.
     */
    @JvmStatic
    fun readJsonFile(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            LogUtils.e("AssetsUtils", "readJsonFile $fileName error:${e.message}")
            ""
        }
    }
}
