package ui.inputcontrols

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import state.FieldState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * A customizable text field component with hint text and an optional state label.
 *
 * Features:
 * - Two size options (large and compact)
 * - Border color driven by the field state and focus
 * - Custom cursor color
 * - Label shown below the field for a message state
 *
 * @param modifier Modifier to be applied to the text field
 * @param value Current value of the text field
 * @param hint Hint text displayed when field is empty
 * @param maxLines Minimum number of visible lines of the text field
 * @param singleLine Whether to restrict input to a single line
 * @param size Size variant of the text field (LARGE or COMPACT)
 * @param style Text style for the input content
 * @param options Keyboard options for the text field
 * @param transformation Visual transformation applied to the text
 * @param action Callback triggered when the done IME action is performed
 * @param onValueChange Callback invoked when the text value changes
 * @param trailingContent Optional composable to display at the end of the text field
 * @param icon State of the field; an [ErrorState] shows its label below the text field
 * @param changed Not used by the field
 * @param cursorColor Optional initial border color
 * @param contentPadding Optional padding for the text field content
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    maxLines: Int = 1,
    singleLine: Boolean = false,
    size: TextFieldSize = TextFieldSize.LARGE,
    style: TextStyle = AppTypography.smallHeadlineRegularTextStyle,
    options: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    transformation: VisualTransformation = VisualTransformation.None,
    action: () -> Unit = {},
    onValueChange: (String) -> Unit,
    trailingContent: (@Composable () -> Unit)? = null,
    icon: FieldState = DefaultTextFieldStyle,
    changed: Boolean = true,
    cursorColor: Color? = null,
    contentPadding: PaddingValues? = null
) {
    // Shape and Colors
    val textFieldTextStyle = style
    val defaultColor = colorResource(2131100611)
    val textColor = colorResource(2131100647)
    val borderShape = RoundedCornerShape(Dimens.cornerRadius)

    val containerBackgroundColor = colorResource(2131100662)
    val hintColor = colorResource(2131100597)
    val errorColor = colorResource(2131100654)

    // Focus handling
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Seeded from cursorColor, so that value draws the border until updateColors writes another.
    // Null draws a transparent border.
    val colorStateMutable = remember { mutableStateOf<Color?>(cursorColor) }
    val isFocused = remember { mutableStateOf(false) }
    // Created once and kept across recompositions. It is told about every focus change, after
    // isFocused has been updated.
    @Suppress("UNCHECKED_CAST")
    val lifecycle = remember { mutableStateOf(FocusStateHandler(isFocused as MutableState<Any?>, 0)) }

    // Padding and dimensions
    val fieldHeight = if (size == TextFieldSize.LARGE) Dimens.heightLarge else Dimens.fieldHeightCompact
    val borderWidth = Dimens.borderWidth

    val horizontalPadding = Dimens.spacingMedium
    // Compact fields use smaller vertical padding. Horizontal padding is the same for both sizes.
    val verticalPadding = if (size == TextFieldSize.LARGE) Dimens.spacingMedium else Dimens.spacingSmall
    // A caller-supplied contentPadding replaces both the horizontal and the vertical value.
    // Nothing is merged.
    val contentPaddingValues = contentPadding ?: PaddingValues(horizontalPadding, verticalPadding)

    // Keyboard actions
    val customKeyboardActions = KeyboardActions(onDone = {
        focusManager.clearFocus()
        action.invoke()
    })

    // Updates the border color when the field state or focus changes
    val isFocusedValue = isFocused.value
    val updateColors = ColorStateUpdater(icon, cursorColor, defaultColor, hintColor, errorColor, colorStateMutable)
    // updateColors is the effect block, and icon and isFocusedValue are its keys. Reading
    // isFocused.value above makes a focus change recompose this function, which restarts the block
    // with the new state.
    LaunchedEffect(icon, isFocusedValue, updateColors)

    // Order matters. clip comes before background so the fill follows the rounded shape. The
    // border is drawn before padding, so it hugs the outer edge. defaultMinSize also comes before
    // padding, so the minimum height includes the padding.
    val textFieldModifier = modifier
        .clip(borderShape)
        .background(containerBackgroundColor)
        .border(
            width = borderWidth, color = colorStateMutable.value ?: Color.Transparent, shape = borderShape
        )
        .defaultMinSize(minHeight = fieldHeight)
        .padding(contentPaddingValues)
        .fillMaxWidth()
        .onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
            // isFocused is set first, so the handler sees a flag that already matches focusState.
            lifecycle.value.invoke(focusState)
        }
        .focusRequester(focusRequester)

    // Container column arrangement
    val columnArrangement = Arrangement.Top
    val columnAlignment = Alignment.Start

    // The label sits directly under the field, left-aligned.
    Column(
        verticalArrangement = columnArrangement,
        horizontalAlignment = columnAlignment
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier,
            enabled = true,
            readOnly = false,
            textStyle = textFieldTextStyle.copy(color = textColor, fontFamily = AppTypography.appFontFamily),
            keyboardOptions = options,
            keyboardActions = customKeyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            minLines = maxLines,
            visualTransformation = transformation,
            cursorBrush = SolidColor(colorResource(2131100648)),
            decorationBox = { innerTextField ->
                TextFieldDecoration(
                    trailingContent = trailingContent,
                    centerAligned = singleLine,
                    text = value,
                    placeholder = hint,
                    textStyle = textFieldTextStyle,
                    maxLines = maxLines,
                )(innerTextField)
            }
        )
        // The label appears only while icon is an ErrorState. It animates in and out below
        // the field, and it is tinted with defaultColor rather than errorColor.
        AnimatedVisibility(
            visible = icon is ErrorState
        ) {
            with(AnimatedTextLabel(state = icon, color = defaultColor)) { invoke() }
        }
    }
}
