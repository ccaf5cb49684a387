/*
 * Holds a support question from a sender, giving their name, email and description.
 */
package app.support2

data class FaqQuestion(
    val name: String,
    val email: String,
    val description: String
)
