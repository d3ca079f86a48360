package com.tallanex.minigameshare.constant

/**
 * TAG_SHARE lets share logs be filtered together, apart from other modules.
 */
object ShareConstant {
    /**
     * Tag share 本地日志统一tag
     */
    const val TAG_SHARE: String = "MiniGameShare"
    /**
     * [MiniGameShareMedium] mediumType 为照片
     */
    const val SHARE_MEDIUM_TYPE_PHOTO:String = "photo"
    /**
     * [MiniGameShareMedium]  mediumType 为视频
     */
    const val SHARE_MEDIUM_TYPE_VIDEO:String = "video"
}
