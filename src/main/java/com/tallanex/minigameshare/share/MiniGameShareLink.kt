/*
 * Describes a link to share, with an optional quote and hashtag. Instances can only be made
 * through the nested Builder, because the constructor is private. The Builder stores whatever raw
 * values it is given, and build() copies a value onto a new instance only if it has real text, so
 * any rejected field is null on the result.
 */
package com.tallanex.minigameshare.share

class MiniGameShareLink private constructor() {

    var link: String? = null
    var quote: String? = null
    var shareHashtag: String? = null

    override fun toString(): String {
        return "MiniGameShareLink(link='$link', quote=$quote, shareHashtag=$shareHashtag)"
    }

    class Builder {

        private var link: String? = null
        private var quote: String? = null
        private var shareHashtag: String? = null

        fun setLink(link: String?): Builder {
            this.link = link
            return this
        }

        fun setQuote(quote: String?): Builder {
            this.quote = quote
            return this
        }

        fun setShareHashtag(shareHashtag: String?): Builder {
            this.shareHashtag = shareHashtag
            return this
        }

        /**
         * Each call creates a new instance, so one Builder can produce several links from the same
         * values.
         */
        fun build(): MiniGameShareLink {
            val shareLink = MiniGameShareLink()
            link?.let {
                // isBlank() is also true for an empty string, so the test means "has at least one
                // non-whitespace character"; for example, "  " is dropped and link stays null.
                if (link!!.isNotEmpty() && !link!!.isBlank()) {
                    shareLink.link = link
                }
            }
            quote?.let {
                if (quote!!.isNotEmpty() && !quote!!.isBlank()) {
                    shareLink.quote = quote
                }
            }
            shareHashtag?.let {
                if (shareHashtag!!.isNotEmpty() && !shareHashtag!!.isBlank()) {
                    shareLink.shareHashtag = shareHashtag
                }
            }
            return shareLink
        }
    }
}
