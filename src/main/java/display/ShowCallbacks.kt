package display

/**
 * What the ad's owner wants to hear from a full-screen show: shown, failed (with the reason) and
 * dismissed. Any of them may be left out.
 */
class ShowCallbacks(
    val onShown: (() -> Unit)? = null,
    val onShowFailed: ((String) -> Unit)? = null,
    val onDismissed: (() -> Unit)? = null,
)
