/*
 * One selectable feedback reason within a group: a numeric id and its text.
 */
package feedback2

data class GroupReasonEntity(
    val id: Int,
    val text: String
)
