/*
 * Splash screen snapshot holding the animation state, an optional popup, the token-expired and
 * server-error flags, the email and TV mode.
 */
package app.splash

data class State(
    val animation: SplashState,
    // Always null; kept for the generated toString/hashCode
    val updateUrl: String? = null,
    val popup: AlertPopup?,
    val tokenExpiredVisibility: Boolean,
    val tokenExpiredCancelable: Boolean = false,
    val errorFetchServersAlertVisible: Boolean = false,
    val email: String,
    val isOnTv: Boolean
)
