/*
 * Log tags and SP key names, kept as compile-time string constants for reuse.
 */
package com.tallanex.minicloudsdk.constans

object CustomConstant {
    // 小游戏SDK
    const val TAG_MINI_GAME = "MiniGameSdk"
    const val TAG_CRASH_REPORT = "MiniGameCrashReport"

    // SP Key
    const val SP_KEY_IS_OLD_USER = "isOldUser"
    const val SP_KEY_IS_INNER_WEB = "isInnerWeb"
}
