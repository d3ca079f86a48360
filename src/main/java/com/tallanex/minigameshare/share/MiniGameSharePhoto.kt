/*
 * Describes one photo to share: a Uri and/or a Bitmap, an optional caption and a userGenerated
 * flag. It can only be built through the nested Builder. build() copies the Uri and the Bitmap
 * whenever they are non-null, drops a caption that has no non-whitespace text, and always copies
 * the flag.
 */
package com.tallanex.minigameshare.share

import android.graphics.Bitmap
import android.net.Uri

class MiniGameSharePhoto private constructor() {

    var photoUri: Uri? = null
    var photoBitmap: Bitmap? = null
    var caption: String? = null

    /**
     * Defaults to false on both the photo and its Builder unless setUserGenerated(true) is called.
     */
    var userGenerated: Boolean = false

    override fun toString(): String {
        return "MiniGameSharePhoto(photoUri=$photoUri, photoBitmap=$photoBitmap, caption=$caption, userGenerated=$userGenerated)"
    }

    class Builder() {

        private var photoUri: Uri? = null
        private var photoBitmap: Bitmap? = null
        private var caption: String? = null
        private var userGenerated: Boolean = false

        fun setPhotoUri(photoUri: Uri?): Builder {
            this.photoUri = photoUri
            return this
        }

        fun setPhotoBitmap(photoBitmap: Bitmap?): Builder {
            this.photoBitmap = photoBitmap
            return this
        }

        fun setCaption(caption: String?): Builder {
            this.caption = caption
            return this
        }

        fun setUserGenerated(userGenerated: Boolean): Builder {
            this.userGenerated = userGenerated
            return this
        }

        /**
         * Nothing here requires a Uri or a Bitmap to be set, so a photo can come out with both set
         * to null.
         */
        fun build(): MiniGameSharePhoto {
            val sharePhoto = MiniGameSharePhoto()
            photoUri?.let {
                sharePhoto.photoUri = photoUri
            }

            photoBitmap?.let {
                sharePhoto.photoBitmap = photoBitmap
            }

            caption?.let {
                // A whitespace-only caption such as " \t" is treated as absent and leaves caption
                // null.
                if (caption!!.isNotEmpty() && !caption!!.isBlank()) {
                    sharePhoto.caption = caption
                }
            }

            // The flag is copied unconditionally, unlike the nullable fields, so a Builder left
            // alone yields false.
            sharePhoto.userGenerated = userGenerated
            return sharePhoto
        }
    }
}
