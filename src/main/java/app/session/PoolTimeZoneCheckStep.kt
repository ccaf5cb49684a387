/*
 * Syncs the feedback state unless the billing state exists and is in the pool time zone.
 */
package app.session

internal class PoolTimeZoneCheckStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val state = owner.billingClient.getState()
        if (state == null || !state.isPoolTimeZone) {
            owner.accountRepository.syncFeedbackState()
        }
    }
}
