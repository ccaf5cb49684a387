/*
 * Holds the display and click settings for one message-box button; only the test id and the action
 * are required.
 */
package app.premium

import ui.inputcontrols.ButtonColors

data class MessageBoxButton(
    val testId: String,
    val startIcon: Int? = null,
    val endIcon: Int? = null,
    val titleRes: Int? = null,
    val buttonStyle: ButtonColors? = null,
    val title: String? = null,
    val autoClose: Boolean = true,
    val action: () -> Unit
)
