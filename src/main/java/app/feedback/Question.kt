/*
 * Question whose id is sent as a group id when any of its answers is selected.
 */
package app.feedback

import kotlinx.collections.immutable.ImmutableList

data class Question(
    val id: Int,
    val value: String,
    val answers: ImmutableList<Answer>
)
