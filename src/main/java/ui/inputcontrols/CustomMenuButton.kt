/*
 * Builds a menu button by turning optional leading and trailing icon descriptions into composable
 * slot lambdas and handing them, with the text, click handler and optional paddings, to
 * CustomMenuButtonBasic.menuButton. An icon becomes a lambda only when it is supplied, so a
 * missing icon reaches the basic button as a null slot. The paddings are passed on unchanged,
 * nulls included.
 */
package ui.inputcontrols

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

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
    // The slot is tagged as leading and its content() runs in the BoxScope that the basic button
    // provides; the CustomMenuButtonSlot is created inside the lambda, so it is rebuilt whenever
    // the slot recomposes.
    val leadingIconComposableLambd: (@Composable BoxScope.() -> Unit)? = if (leadingIcon != null) {
        {
            with(
                CustomMenuButtonSlot(
                    icons = leadingIcon,
                    kind = CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_LEADING
                )
            ) { content() }
        }
    } else null

    // Same wrapping as the leading slot, tagged as trailing instead.
    val trailingIconComposableLambd: (@Composable BoxScope.() -> Unit)? = if (trailingIcon != null) {
        {
            with(
                CustomMenuButtonSlot(
                    icons = trailingIcon,
                    kind = CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_TRAILING
                )
            ) { content() }
        }
    } else null

    // The button is clickable only when the caller passes enabled as true.
    CustomMenuButtonBasic.menuButton(
        modifier = modifier,
        text = text,
        clickable = enabled,
        leadingIcon = leadingIconComposableLambd,
        trailingIcon = trailingIconComposableLambd,
        onClick = onClick,
        paddingStart = paddingStart,
        paddingTop = paddingTop,
        paddingEnd = paddingEnd,
        paddingBottom = paddingBottom,
    )
}
