/*
 * Holds one rendered report row, with the type as text and the rate as a percentage string.
 */
package valderia

data class AdRateRow(
    val type: String,
    val key: String,     // уже тримнут до 4 символов
    val loaded: Int,
    val shown: Int,
    val rate: String     // "85%"
) {
    override fun toString(): String =
        "R(type=$type, key=$key, loaded=$loaded, shown=$shown, rate=$rate)"
}
