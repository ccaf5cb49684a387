/*
 * Event with new comment text, which replaces the comment field's value.
 */
package app.feedback

data class UpdateComment(val value: String) : FeedbackEvent()
