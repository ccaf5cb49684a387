/*
 * An FaqItem event whose url FaqViewModel opens with ACTION_VIEW. Equality and hash code follow
 * the url string alone.
 */
package faq

class OpenExternalLink(
    val url: String
) : FaqItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenExternalLink) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int
            = url.hashCode()

    override fun toString(): String
            = "OpenExternalLink(url=$url)"
}
