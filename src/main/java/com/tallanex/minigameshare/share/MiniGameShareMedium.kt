package com.tallanex.minigameshare.share

import com.tallanex.minigameshare.constant.ShareConstant

/**
 * Created only through Builder. One medium is either a photo or a video; mediumType names which,
 * with the values of [ShareConstant].
 */
class MiniGameShareMedium private constructor() {

    var mediumType: String? = null
    var photo: MiniGameSharePhoto? = null
    var video: MiniGameShareVideo? = null

    override fun toString(): String {
        return "MiniGameShareMedium(mediumType=$mediumType, photo=$photo, video=$video)"
    }

    class Builder() {

        private var mediumType: String? = null
        private var photo: MiniGameSharePhoto? = null
        private var video: MiniGameShareVideo? = null

        /**
         * Makes the medium a photo; a video set before is dropped.
         */
        fun setPhoto(photo: MiniGameSharePhoto?): Builder {
            this.mediumType = ShareConstant.SHARE_MEDIUM_TYPE_PHOTO
            this.photo = photo
            this.video = null
            return this
        }

        /**
         * Makes the medium a video; a photo set before is dropped.
         */
        fun setVideo(video: MiniGameShareVideo?): Builder {
            this.mediumType = ShareConstant.SHARE_MEDIUM_TYPE_VIDEO
            this.video = video
            this.photo = null
            return this
        }

        fun build(): MiniGameShareMedium {
            val shareMedium = MiniGameShareMedium()
            shareMedium.mediumType = mediumType
            shareMedium.photo = photo
            shareMedium.video = video
            return shareMedium
        }
    }
}
