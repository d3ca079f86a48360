package com.tallanex.common.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

object InnerFileUtils {

    /** The file in the app's private files that holds the config saved after a download. */
    private const val SDK_CONFIG_FILE_NAME = "mini_game_sdk_config.json"
    /** The cache folder shared through the FileProvider declared in the manifest. */
    private const val SHARE_IMAGE_DIR = "shared_images"

    @JvmStatic
    @JvmOverloads
    fun readFileFromInnerSpace(context: Context, fileName: String = SDK_CONFIG_FILE_NAME): String? {
        val file = File(context.filesDir, fileName)
        return if (file.exists()) file.readText() else null
    }

    @JvmStatic
    @JvmOverloads
    fun saveFileToInnerSpace(context: Context, fileName: String = SDK_CONFIG_FILE_NAME, content: String) {
        File(context.filesDir, fileName).writeText(content)
    }

    /**
     * Decodes a "data:image/png;base64,AAAA" string into an image file in the cache and returns a
     * content Uri that other apps can be granted. Null when the data can't be decoded or written.
     */
    @JvmStatic
    fun saveBase64Image(activity: Activity, base64Image: String): Uri? {
        return try {
            val extension = base64Image.substringAfter("data:image/", "png").substringBefore(";")
            val bytes = Base64.decode(base64Image.substringAfter("base64,"), Base64.DEFAULT)
            val dir = File(activity.cacheDir, SHARE_IMAGE_DIR).apply { mkdirs() }
            val file = File(dir, "share_${System.currentTimeMillis()}.$extension")
            file.writeBytes(bytes)
            FileProvider.getUriForFile(activity, activity.packageName + ".minigame.fileprovider", file)
        } catch (e: IllegalArgumentException) {
            LogUtils.e("InnerFileUtils", "saveBase64Image error:${e.message}")
            null
        } catch (e: IOException) {
            LogUtils.e("InnerFileUtils", "saveBase64Image error:${e.message}")
            null
        }
    }
}
