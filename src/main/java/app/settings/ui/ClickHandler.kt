package app.settings.ui

/**
 * A remembered click callback that runs [action]; [index] only tells the call sites apart.
 */
class ClickHandler(
    private val action: () -> Unit,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
