/*
 * Describes a video to share by its Uri, with an optional title and description. It can only be
 * built through the nested Builder. build() copies the Uri whenever it is non-null and keeps each
 * text field only if it has a non-whitespace character, so blank text ends up as null.
 */
package com.tallanex.minigameshare.share

import android.net.Uri

class MiniGameShareVideo private constructor() {

    var videoUri: Uri? = null
    var contentTitle: String? = null
    var contentDescription: String? = null

    override fun toString(): String {
        return "MiniGameShareVideo(videoUri=$videoUri, contentTitle=$contentTitle, contentDescription=$contentDescription)"
    }

    class Builder() {

        private var videoUri: Uri? = null
        private var contentTitle: String? = null
        private var contentDescription: String? = null

        fun setVideoUri(videoUri: Uri?): Builder {
            this.videoUri = videoUri
            return this
        }

        fun setContentTitle(contentTitle: String?): Builder {
            this.contentTitle = contentTitle
            return this
        }

        fun setContentDescription(contentDescription: String?): Builder {
            this.contentDescription = contentDescription
            return this
        }

        /**
         * No field is required, so building without setVideoUri gives a video whose videoUri is
         * null.
         */
        fun build(): MiniGameShareVideo {
            val shareVideo = MiniGameShareVideo()
            videoUri?.let {
                shareVideo.videoUri = videoUri
            }
            contentTitle?.let {
                // Empty and whitespace-only titles both fail this check; for example, "" and "   "
                // each leave contentTitle null.
                if (contentTitle!!.isNotEmpty() && !contentTitle!!.isBlank()) {
                    shareVideo.contentTitle = contentTitle
                }
            }
            contentDescription?.let {
                if (contentDescription!!.isNotEmpty() && !contentDescription!!.isBlank()) {
                    shareVideo.contentDescription = contentDescription
                }
            }
            return shareVideo
        }
    }
}
