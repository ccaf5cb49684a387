package strings

/** Small text helpers for the debug tables. */
object StringExtensions {

    /**
     * [text] cut to its first [maxLength] characters with an ellipsis after them; text that fits
     * is returned unchanged.
     */
    fun shorten(maxLength: Int, text: String): String =
        if (text.length <= maxLength) text else text.take(maxLength) + "…"
}
