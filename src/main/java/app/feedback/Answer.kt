/*
 * Immutable option of a question, with whether the user has selected it.
 */
package app.feedback

data class Answer(
    val id: Int,
    val value: String,
    val isSelected: Boolean
)
