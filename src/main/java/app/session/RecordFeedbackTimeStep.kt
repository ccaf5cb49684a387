/*
 * Stores the current time as the last negative feedback, clears the account cache and navigates to
 * settings list zero.
 */
package app.session

internal class RecordFeedbackTimeStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val currentTimeMillis = System.currentTimeMillis()
        owner.accountRepository.storage.source.preferences.putLong(currentTimeMillis, "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
        owner.accountRepository.clearLocalCache()
        owner.navigate(SettingsList(0))
    }
}
