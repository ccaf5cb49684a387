/*
 * Screen state; highlightInputField marks a too-long comment and successFeedbackSheetVisibility
 * shows the thank-you sheet.
 */
package app.feedback

import kotlinx.collections.immutable.ImmutableList

data class State(
    val questions: ImmutableList<Question>,
    val commentField: CommentField?,
    val successFeedbackSheetVisibility: Boolean = false,
    val highlightInputField: Boolean = false,
)
