/*
 * Decides how the home screen reacts to a VPN error. It first calls startAutoConnect and then
 * turns auto-connect off. For an account with active premium, the error goes straight to
 * handleVpnError. Otherwise it shows the connect ad when another fingerprint remains and the
 * remote flag for the current content mode allows it. If not, it resets the fingerprint to the
 * first one and then handles the error.
 */
package app.home

import app.geo2.ContentMode
import account.Account
import app.helpers.CommonUtils
import kotlinx.coroutines.flow.firstOrNull

class FingerprintSwitchCheck(
    private val viewModel: HomeViewModel,
    private val error: Throwable,
) {

    suspend fun check() {
        viewModel.startAutoConnect()
        viewModel.setAutoConnect(false)
        // firstOrNull suspends until the first account is emitted. If the flow completes without
        // one, account is null and the non-premium branch runs.
        val account: Account? = viewModel.errorChannel.accountFlow().firstOrNull()

        if (account?.hasActivePremium() == true) {
            viewModel.handleVpnError(error)
        } else {
            val fingerprints = viewModel.uiState.value.data.fingerprints
            val currentFingerprint = viewModel.uiState.value.data.currentFingerprint
            // Another fingerprint is left only if the current one is not the last in the list
            val canSwitchFingerprint =
                fingerprints.indexOf(currentFingerprint) < viewModel.uiState.value.data.fingerprints.lastIndex
            val contentMode = viewModel.vpnStateRepo.getContentMode()
            val fingerprintModifyRuEnable = viewModel.remoteConfig.isFingerprintModifyRuEnabled()
            val fingerprintModifyArEnable = viewModel.remoteConfig.isFingerprintModifyArEnabled()

            CommonUtils.recordCrashlyticsLog(
                "HomeViewModel: canSwitchFingerprint -> $canSwitchFingerprint" +
                    ", timezone -> $contentMode" +
                    ", fingerprintModifyRuEnable -> $fingerprintModifyRuEnable" +
                    ", fingerprintModifyArEnable -> $fingerprintModifyArEnable"
            )

            // With fingerprints [a, b, c], current b gives 1 < 2, which is true, and current c
            // gives 2 < 2, which is false. A null or unlisted current fingerprint gives index -1,
            // which passes unless the list is empty (-1 < -1).
            val shouldPerformFingerprintSwitch = canSwitchFingerprint && (
                (contentMode == ContentMode.RU && fingerprintModifyRuEnable
                        ) || (contentMode == ContentMode.OM && fingerprintModifyArEnable)
                )

            if (shouldPerformFingerprintSwitch) {
                viewModel.showAdOnConnectHome()
            } else {
                // The reset uses the head of the list, or null when the list is empty, and it
                // happens before handleVpnError is called.
                viewModel.mapState { copy(currentFingerprint = this.fingerprints.firstOrNull()) }
                viewModel.handleVpnError(error)
            }
        }
    }
}
