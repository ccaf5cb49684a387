/*
 * Describes a tappable end icon by its drawable and color resource ids, a test id and an optional
 * click.
 */
package ui.inputcontrols

data class ServerEndIconState(
    val testId: String = "",
    val resource: Int,
    val colorRes: Int,
    val onClick: (() -> Unit)? = null,
)
