package display

/**
 * How a full-screen ad is shown: whether back is blocked (anything but false blocks it), who hears
 * its events, and the screen orientation to show it in (null keeps the current one).
 */
data class ShowProps(
    val blockBackPress: Boolean?,
    val callbacks: ShowCallbacks?,
    val orientation: Int?,
)
