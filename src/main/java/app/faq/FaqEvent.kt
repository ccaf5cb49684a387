package app.faq

/**
 * Events of the FAQ screen, handled by FaqViewModel.
 */
internal sealed class FaqEvent

/**
 * Back arrow: returns to the home route.
 */
internal data object BackClick : FaqEvent()

/**
 * Send button: validates the email and message, then sends the question.
 */
internal data object SendClick : FaqEvent()

/**
 * Hides the success sheet shown after a question was sent.
 */
internal data object ResetClick : FaqEvent()

/**
 * Hides the success sheet and opens settings.
 */
internal data object SettingsClick : FaqEvent()
