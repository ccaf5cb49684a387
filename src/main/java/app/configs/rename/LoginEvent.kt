package app.configs.rename

/**
 * Events of the rename screen: field edits (OnNameChange, OnUsernameChange, OnPasswordChange),
 * leaving the screen and saving the edited config.
 */
sealed class LoginEvent {

    /**
     * Leaves the screen without saving.
     */
    data object Back : LoginEvent()

    /**
     * Saves the config under the name being edited.
     */
    data object Save : LoginEvent()
}
