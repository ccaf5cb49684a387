/*
 * Holds the list of FAQ questions shown on the screen. Equality and hash code depend only on that
 * list, so two states holding equal lists count as the same state.
 */
package faq

import kotlinx.collections.immutable.ImmutableList

class FaqState(
    val questions: ImmutableList<*>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqState) return false

        if (questions != other.questions) return false

        return true
    }

    override fun hashCode(): Int
            = questions.hashCode()

    override fun toString(): String
            = "State(questions=$questions)"
}
