/*
 * Shows a message box in a bottom sheet. MessageBoxSheet remembers a coroutine scope and composes
 * nothing while not visible. Otherwise it hands the title, description, actions and the close
 * callback from CustomBottomSheet's content slot to MessageBoxSheetContent. That content draws
 * each action through MessageBoxActionButton.
 */
package app.premium

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.helpers.CommonUtils.Companion.CustomBottomSheet
import ui.inputcontrols.ButtonColors
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.CustomButton

/**
 * Draws one action as a large CustomButton, passing on the action's test id, its start icon and
 * the caller's colors and click handler unchanged.
 */
@Composable
fun MessageBoxActionButton(
    modifier: Modifier,
    button: MessageBoxButton,
    colors: ButtonColors,
    onClick: () -> Unit
) {
    CustomButton(
        button.testId,
        if (button.titleRes != null) {
            stringResource(button.titleRes)
        } else {
            button.title ?: ""
        },
        modifier,
        colors,
        ButtonSize.LARGE,
        iconRes = button.startIcon,
        onClick = onClick
    )
}

@Composable
fun MessageBoxSheet(
    modifier: Modifier = Modifier,
    visible: Boolean,
    title: String,
    description: String = "",
    secondaryAction: MessageBoxButton?,
    primaryAction: MessageBoxButton? = null,
    onClose: () -> Unit,
    cancelable: Boolean = true,
    buttonsInRow: Boolean = true,
    showClose: Boolean = false
) {
    // This is remembered before the visibility check, so the same scope survives the sheet being
    // hidden and shown again.
    val scope = rememberCoroutineScope()
    if (!visible) return
    CustomBottomSheet(
        onDismiss = onClose,
        containerColor = R.color.message_box_background,
        isDismissible = cancelable,
        content = { closeLambda ->
            MessageBoxSheetContent(
                modifier = modifier,
                showClose = showClose,
                onClose = onClose,
                title = title,
                description = description,
                buttonsInRow = buttonsInRow,
                primaryAction = primaryAction,
                scope = scope,
                secondaryAction = secondaryAction,
                closeLambda = closeLambda
            )
        }
    )
}
