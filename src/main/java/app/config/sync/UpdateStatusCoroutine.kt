package app.config.sync

import app.update.UpdateType

suspend fun SettingsViewModel.UpdateStatusCoroutine(
    needToShow: Boolean,
    state: Boolean
) {
    val channelPair = this.appUpdateFeature.updater.check(
        passAlgo = true,
        needToShow = needToShow,
        state = state
    )
    // Only UPDATE and FORCE_UPDATE change state. Any other type leaves updateUrl and isForceUpdate
    // untouched.
    when (channelPair.first) {
        UpdateType.UPDATE,
        UpdateType.FORCE_UPDATE -> {
            // A second element that is not a String throws ClassCastException.
            val value = channelPair.second as String
            val isForceUpdate = channelPair.first == UpdateType.FORCE_UPDATE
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
