/*
 * Looks up a DEFAULT popup for the given premium and show-all flags. When one is found, its title,
 * message and both button texts are copied into the view model state as PopupContent.
 */
package app.config.sync

import app.popup2.PopupType

suspend fun SettingsViewModel.ConnectionConfigSyncCoroutine(
    isPremium: Boolean,
    showAll: Boolean
) {
    val animatedTextPopup = this.popupManager.findPopup(
        false,
        PopupType.DEFAULT,
        isPremium,
        showAll
    ) ?: run {
        // No matching popup means the state is left unchanged.
        return
    }
    val popupContent = PopupContent(
        animatedTextPopup.title,
        animatedTextPopup.message,
        animatedTextPopup.positiveText,
        animatedTextPopup.negativeText
    )
    this.dispatch {
        it.copy(popup = popupContent)
    }
}
