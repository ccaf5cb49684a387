/*
 * Maps a lazy-list item index to a content type by reading that list entry, then returns null.
 */
package app.premium

class IndexCallbackAdapter(
    private val items: ArrayList<Any?>, private val kind: Int
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        when (kind) {
            0 -> items.get(index)
            else -> items.get(index)
        }
        return null
    }
}
