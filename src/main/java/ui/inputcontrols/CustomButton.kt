/*
 * Renders a styled button as a Row holding an optional leading icon, a text label and an optional
 * trailing icon, with colours, border, padding and minimum height picked from the ButtonColors
 * style passed in. Each colour is resolved once per style with remember(colors) into a resource
 * id, then read through colorResource when drawn. Focus and press state feed back into drawing:
 * onFocusChanged flips inSession, which switches the fill, and the interaction source shared with
 * clickable drives the press alpha. Clicks go through a remembered throttle lambda before reaching
 * the caller's onClick.
 */
package ui.inputcontrols

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.helpers.setSemanticsTag
import app.ui.utils.gradientBackground
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun CustomButton(
    tag: Any?,
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonStyle,
    size: ButtonSize = ButtonSize.LARGE,
    enabled: Boolean = true,
    timeoutMillis: Long = 500L,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onClick: (() -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Start,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius),
    maxLines: Int = 1,
) {
    // Holds whether the Row has focus; only the onFocusChanged callback below writes it, and it
    // selects the focused fill and, for DisabledButtonStyle, the focused card colour.
    val inSession = remember { mutableStateOf(false) }
    // remember only supplies the starting 0; the throttle lambda captures this variable when it is
    // built and keeps updating its own copy across recompositions, so a new lambda made after
    // timeoutMillis changes starts again from 0. Because the current time minus 0 is far larger
    // than a normal timeout, the first click passes.
    var lastExecutionTime = remember { 0L }

    // Ignores clicks that arrive within timeoutMillis of the previous accepted one
    // The lambda below calls the onClick of the latest composition, not the one it was built in.
    val currentOnClick by rememberUpdatedState(onClick)
    val onClickAction: () -> Unit = remember(timeoutMillis) {
        {
            val now = System.currentTimeMillis()
            // Example with timeoutMillis 500: a click accepted at t runs onClick, one at t+300 is
            // dropped without moving the mark, and one at t+600 runs again.
            if (now - lastExecutionTime >= timeoutMillis) {
                lastExecutionTime = now
                currentOnClick?.invoke()
            }
        }
    }

    // Shared by clickable and collectIsPressedAsState, so the pressed state read below follows
    // touches on this button.
    val interactionSource = remember { MutableInteractionSource() }

    val currentColor = remember(colors) {
        // Icon tint; there is no else branch, so adding a ButtonColors case fails to compile here
        // until it is mapped. Null for OutlineButtonStyle and DisabledButtonStyle makes the icons
        // draw untinted as Image.
        when (colors) {
            ButtonStyle, ConnectedStatusStyle, ConnectingStatusStyle, SubtleButtonStyle -> R.color.button_text_light
            DefaultButtonColors, DangerButtonStyle -> R.color.button_text_dark
            AccentButtonStyle, TextButtonStyle -> R.color.button_primary
            LinkButtonStyle -> R.color.button_success
            OutlineButtonStyle, DisabledButtonStyle -> null
        }
    }

    val textColor = remember(colors) {
        // Label colour; unlike currentColor every case maps to an id, so OutlineButtonStyle and
        // DisabledButtonStyle still get a text colour.
        when (colors) {
            ButtonStyle, ConnectedStatusStyle, ConnectingStatusStyle, SubtleButtonStyle, DisabledButtonStyle -> R.color.button_text_light
            DefaultButtonColors, OutlineButtonStyle, DangerButtonStyle -> R.color.button_text_dark
            AccentButtonStyle, TextButtonStyle -> R.color.button_primary
            LinkButtonStyle -> R.color.button_success
        }
    }

    val backgroundColor = remember(colors) {
        // Unlisted styles, namely AccentButtonStyle, LinkButtonStyle, TextButtonStyle and
        // DisabledButtonStyle, fall to a transparent fill; because of the else branch a newly
        // added style also gets transparent instead of a compile error.
        when (colors) {
            ButtonStyle -> R.color.button_primary
            ConnectedStatusStyle -> R.color.button_success
            DefaultButtonColors, OutlineButtonStyle, DangerButtonStyle -> R.color.button_warning
            ConnectingStatusStyle -> R.color.button_disabled
            SubtleButtonStyle -> R.color.button_transparent_background
            else -> android.R.color.transparent
        }
    }

    // Background used while the button has focus
    val focusedBackgroundColor = remember(colors) {
        // Only read while enabled and inSession is true; styles outside the list keep a
        // transparent fill when focused.
        when (colors) {
            ButtonStyle -> R.color.button_background_pressed
            ConnectedStatusStyle -> R.color.button_success_pressed
            ConnectingStatusStyle -> R.color.button_disabled
            DefaultButtonColors, OutlineButtonStyle, DangerButtonStyle -> R.color.button_text_light
            else -> android.R.color.transparent
        }
    }

    val borderColor = remember(colors) {
        // Only these three styles show a border while enabled; every other style still draws the
        // border, but in transparent.
        when (colors) {
            AccentButtonStyle -> R.color.button_primary
            LinkButtonStyle -> R.color.button_success
            DangerButtonStyle -> R.color.button_danger
            else -> android.R.color.transparent
        }
    }

    val textDecoration = remember(colors) {
        if (colors == TextButtonStyle) TextDecoration.Underline else null
    }

    // Used for the label and both icon tints whenever enabled is false.
    val disabledTextColor = remember(colors) {
        if (colors == ButtonStyle) R.color.button_text_disabled_light else R.color.button_text_disabled
    }

    // Not remembered, so it is recomputed on each composition; it serves both as the disabled
    // border colour and as the disabled fill in the background call below.
    val disabledBorderColor = if (colors == TextButtonStyle) android.R.color.transparent else R.color.button_danger

    val horizontalPadding = if (colors == TextButtonStyle) Dimens.paddingCompact else Dimens.paddingHorizontal

    val verticalPadding = if (colors == TextButtonStyle) {
        Dimens.paddingCompact
    } else if (size == ButtonSize.LARGE) {
        Dimens.paddingCompact
    } else {
        Dimens.paddingCompact
    }

    // Passed to defaultMinSize, so it is a floor: a multi-line label or larger content can still
    // make the Row taller.
    val buttonHeightPx = if (colors == TextButtonStyle) {
        Dimens.paddingCompact
    } else if (size == ButtonSize.LARGE) {
        Dimens.buttonHeightLarge
    } else {
        Dimens.buttonHeight
    }

    val isPressed by interactionSource.collectIsPressedAsState()

    // TextButtonStyle gets no ripple because indication is null below, so dimming to 0.7 while
    // pressed is its only press feedback.
    val alphaValue = if (colors == TextButtonStyle && isPressed) 0.7f else 1.0f

    val roundedCornerShape = RoundedCornerShape(Dimens.cornerRadius)

    // Applied after background and border in the chain, so the caller's shape clips only the
    // DisabledButtonStyle layer, the ripple and the content, while fill and border use
    // roundedCornerShape.
    val shapeRoundedCornerShape = Modifier.clip(shape)

    // Modifier order matters here: onFocusChanged sits ahead of clickable so it observes the focus
    // target clickable adds, and padding comes last so the background and click area include it.
    // When onClick is null no clickable is attached and onClickAction is never invoked.
    Row(
        modifier = modifier
            .defaultMinSize(
                minHeight = buttonHeightPx
            )
            .alpha(alphaValue)
            .background(
                colorResource(
                    if (enabled)
                        if (inSession.value) focusedBackgroundColor else backgroundColor
                    else disabledBorderColor
                ),
                roundedCornerShape
            )
            .border(
                width = Dimens.borderWidth,
                color = colorResource(
                    if (enabled)
                        borderColor
                    else
                        disabledBorderColor
                ),
                roundedCornerShape
            )
            .then(
                shapeRoundedCornerShape
            )
            .then(
                if (colors == DisabledButtonStyle) {
                    // Drawn over the fill above; focus swaps the gradient for a flat focused card
                    // colour.
                    if (inSession.value) {
                        Modifier.background(colorResource(R.color.card_focused))
                    } else {
                        Modifier.gradientBackground(
                            listOf(
                                colorResource(R.color.card),
                                colorResource(R.color.card),
                                colorResource(R.color.card),
                                colorResource(R.color.card),
                                colorResource(R.color.card_elevated),
                            ), 45f
                        )
                    }
                } else {
                    Modifier
                }
            )
            .onFocusChanged { focusState ->
                inSession.value = focusState.isFocused
            }
            .setSemanticsTag(tag)
            .then(
                if (onClick != null) Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = if (colors == TextButtonStyle) null else LocalIndication.current,
                    enabled = enabled,
                    onClick = onClickAction
                ) else Modifier
            )
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally)
    ) {
        // With an icon, enabled picks currentColor or disabledTextColor as the tint; styles with a
        // null currentColor keep the drawable's own colours even while disabled.
        iconRes?.let {
            if (currentColor != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize),
                    tint = colorResource(if (enabled) currentColor else disabledTextColor)
                )
            } else {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize)
                )

            }
        }

        // The TextButtonStyle underline is dropped while disabled, and text past maxLines is cut
        // with an ellipsis.
        Text(
            text = text,
            color = colorResource(if (enabled) textColor else disabledTextColor),
            textDecoration = if (enabled) textDecoration else null,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = AppTypography.smallHeadlineSemiBoldTextStyle
        )

        // Same tint rule as the leading icon, placed after the label.
        trailingIconRes?.let {
            if (currentColor != null) {
                Icon(
                    painter = painterResource(trailingIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize),
                    tint = colorResource(if (enabled) currentColor else disabledTextColor)
                )
            } else {
                Image(
                    painter = painterResource(trailingIconRes),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize)
                )

            }
        }
    }
}
