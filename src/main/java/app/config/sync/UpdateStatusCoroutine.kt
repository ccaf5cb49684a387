/*
 * Runs a forced update check with the given flags. For an UPDATE or FORCE_UPDATE result, the URL
 * and the forced flag are put into state; any other result changes nothing.
 */
package app.config.sync

import app.update.AppUpdateType

suspend fun SettingsViewModel.UpdateStatusCoroutine(
    needToShow: Boolean,
    state: Boolean
) {
    val channelPair = this.appUpdateFeature.feature.isUpdateAvailable(
        forceCheck = true,
        isPro = needToShow,
        flag = state
    )
    when (channelPair.first) {
        AppUpdateType.UPDATE,
        AppUpdateType.FORCE_UPDATE -> {
            // Both update types expect a String in the second slot, and any other value makes this
            // cast throw.
            val value = channelPair.second as String
            val isForceUpdate = channelPair.first == AppUpdateType.FORCE_UPDATE
            this.dispatch {
                it.copy(
                    updateUrl = value,
                    isForceUpdate = isForceUpdate
                )
            }
        }

        else -> {}
    }
}
