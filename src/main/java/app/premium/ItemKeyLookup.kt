/*
 * Serves as the contentType function of a lazy list: every kind runs the same branch, reading the
 * element so that an out-of-range index throws before null is returned.
 */
package app.premium

// Reads the item at the index; the content type is always null.
internal class ItemKeyLookup(
    private val items: List<*>,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
            1 -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
            2 -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
            3 -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
            4 -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
            else -> {
                return items[(p1 as Number).toInt()] as? Nothing
            }
        }
    }
}
