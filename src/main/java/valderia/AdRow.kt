/*
 * Counts loads and shows for one ad type and short key; both counts start at zero.
 */
package valderia

data class AdRow(
    val type: AdType,
    val key: String,     // показываем только первые 4 символа
    val loaded: Int = 0,
    val shown: Int = 0,
) {
    override fun toString(): String = "Row(type=$type, key=$key, loaded=$loaded, shown=$shown)"
}
