package ui.inputcontrols

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Wraps each icon in a slot composable and delegates to CustomMenuButtonBasic.menuButton. Null
 * padding values are passed through unchanged.
 */
@Composable
fun CustomMenuButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    leadingIcon: CustomMenuButtonIcon? = null,
    trailingIcon: CustomMenuButtonIcon? = null,
    onClick: ClickAction,
    paddingStart: Dp? = null,
    paddingTop: Dp? = null,
    paddingEnd: Dp? = null,
    paddingBottom: Dp? = null
) {
    // Holds null when no leading icon is given, so menuButton gets no slot instead of an empty
    // composable.
    val leadingIconComposableLambd: (@Composable () -> Unit)? = if (leadingIcon != null) {
        {
            CustomMenuButtonSlot(
                icons = leadingIcon,
                kind = CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_LEADING
            )
        }
    } else null

    // Same as the leading slot, but with the trailing kind.
    val trailingIconComposableLambd: (@Composable () -> Unit)? = if (trailingIcon != null) {
        {
            CustomMenuButtonSlot(
                icons = trailingIcon,
                kind = CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_TRAILING
            )
        }
    } else null

    // The button is always shown as enabled, whatever the caller passes.
    CustomMenuButtonBasic.menuButton(
        modifier = modifier,
        text = text,
        enabled = true,
        leadingIcon = leadingIconComposableLambd,
        trailingIcon = trailingIconComposableLambd,
        onClick = onClick,
        paddingStart = paddingStart,
        paddingTop = paddingTop,
        paddingEnd = paddingEnd,
        paddingBottom = paddingBottom,
    )
}
