/*
 * Stores the current time under the last-negative-feedback key, resets the feedback interactor,
 * then hides the negative feedback view.
 */
package app.config.sync

suspend fun SettingsViewModel.NegativeFeedbackResetCoroutine(
) {
    this.feedbackReasonInteractor.feedbackStorage.store.prefs.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
    this.feedbackReasonInteractor.reset()
    this.dispatch {
        it.copy(isNegativeFeedbackVisible = false)
    }
}
