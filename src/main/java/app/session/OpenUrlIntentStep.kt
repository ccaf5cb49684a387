/*
 * Marks feedback as given unless the billing state exists and is in the pool time zone, clears the
 * account cache, then opens the feedback form URL through a view intent.
 */
package app.session

import android.content.Intent
import android.net.Uri
import app.viewmodel.main.ToIntentCommand

internal class OpenUrlIntentStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val currentState = owner.billingClient.getState()

        if (currentState == null || !currentState.isPoolTimeZone) {
            owner.accountRepository.markFeedbackGiven()
        }
        owner.accountRepository.clearLocalCache()

        val url = owner.accountRepository.getFeedbackFormUrl()

        // Open the form in the browser only when it was not handled otherwise.
        if (!owner.feedbackFormHandler.isHandled()) {
            // runCatching swallows a failure from parsing the URL or from navigate, so a bad URL
            // leaves the screen as it is.
            runCatching {
                val intent = Intent(Intent.ACTION_VIEW).also {
                    it.data = Uri.parse(url)
                }
                owner.navigate(ToIntentCommand(intent))
            }
        }
    }
}
