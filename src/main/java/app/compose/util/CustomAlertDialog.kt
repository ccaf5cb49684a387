/*
 * Wraps the shared alert dialog content in a platform Dialog and caps its height at the screen
 * height. A back press or an outside tap goes to onDismissRequest, and the negative button goes to
 * onNegativeClick.
 */
package app.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.window.Dialog
import ui.inputcontrols.AlertDialogStyle
import ui.inputcontrols.CustomAlertDialogContent

@Composable
fun CustomAlertDialog(title: String = "", description: String = "", positiveButtonText: String? = null, supportingText: String = "", titleMaxLines: Int = 2, descriptionMaxLines: Int = 4, positiveButtonClick: () -> Unit, onNegativeClick: () -> Unit = {}, onDismissRequest: () -> Unit, style: AlertDialogStyle = AlertDialogStyle.DEFAULT) {
    // The screen height in dp is passed to the content as its maximum height.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The content's dismiss action is wired to onNegativeClick, not onDismissRequest. The dialog
    // stays shown while it is composed, so a negative click hides it only if onNegativeClick also
    // changes the caller's visibility state.
    Dialog(onDismissRequest = onDismissRequest) { CustomAlertDialogContent(title = title, type = style, titleMaxLines = titleMaxLines, maxHeight = screenHeightDp, description = description, descriptionMaxLines = descriptionMaxLines, onDismiss = onNegativeClick, positiveButtonText = positiveButtonText, onPositiveClick = positiveButtonClick) }
}
