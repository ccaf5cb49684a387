package app.configs.importer

/**
 * Events of the config import screen: field edits (OnNameChange, OnUsernameChange,
 * OnPasswordChange) and the screen's buttons.
 */
internal sealed class ImportEvent {

    /**
     * Back arrow of the navigation bar.
     */
    data object OnBackClicked : ImportEvent()

    /**
     * Paste button; value is the pasted text, null when the screen passes none.
     */
    data class OnPasteClicked(val value: String?) : ImportEvent()

    /**
     * Second button of the screen, enabled once a name and a config are present.
     */
    data object OnCancelClicked : ImportEvent()
}
