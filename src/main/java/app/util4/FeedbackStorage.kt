package app.util4

import app.prefs.AppPreferences
import feedback.FeedbackRepository

/**
 * What the feedback interactors keep at hand: [dataSource] sends the feedback to the backend (and
 * gives the app context for the reason titles), [preferences] holds the FeedbackReasonRepositoryImpl.*
 * times (start of the rate flow, last negative/positive feedback, app update, connect time).
 */
class FeedbackStorage(
    val dataSource: FeedbackRepository,
    val preferences: AppPreferences
)
