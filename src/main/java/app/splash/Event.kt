package app.splash

/**
 * Events the splash screen sends to SplashViewModel.
 */
sealed class Event : SplashEvent() {

    /** Sent once when the splash content enters composition. */
    data object SetIsOnTv : Event()

    /** The button of the alert popup was pressed. */
    data class PopupButtonClicked(val popup: AlertPopup) : Event()

    /** "Sign in without authorisation" was chosen on the token-expired sheet. */
    data object AuthCanceled : Event()

    /** "Continue as <email>" was chosen on the token-expired sheet. */
    data object AuthWithToken : Event()

    /** The intro part of the logo animation has played. */
    data object ChooseApps : Event()
}
