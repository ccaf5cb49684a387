@file:JvmName("JavaComposeForms")

package ui.inputcontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.R
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import state.FieldState

/*
 * Java forms of the Compose calls that the Java controls of this package make. The library's own
 * JVM names of these calls carry a value-class suffix (for example `size-VpY3zN4`), which Java
 * source cannot name; each function here passes its arguments on unchanged. A Color is a long and
 * a Dp a float on the Java side. The forms of this package's own controls repeat the controls'
 * defaults, so a Java restart block can pass its default mask along as the compiled call would.
 */

/** Modifier.background(color, shape). */
@JvmName("background")
fun modifierBackground(modifier: Modifier, color: Color, shape: Shape): Modifier =
    modifier.background(color, shape)

/** Modifier.size(width, height). */
@JvmName("size")
fun modifierSize(modifier: Modifier, width: Dp, height: Dp): Modifier =
    modifier.size(width, height)

/** Modifier.padding(all). */
@JvmName("padding")
fun modifierPadding(modifier: Modifier, all: Dp): Modifier =
    modifier.padding(all)

/** Dimens.dotWidth. */
@JvmName("dotWidth")
fun dimensDotWidth(): Dp = Dimens.dotWidth

/** Dimens.dotHeight. */
@JvmName("dotHeight")
fun dimensDotHeight(): Dp = Dimens.dotHeight

/** CheckboxDefaults.colors with the checked, unchecked and checkmark colors; the rest default. */
@Composable
@JvmName("checkboxColors")
fun checkboxColorsOf(checkedColor: Color, uncheckedColor: Color, checkmarkColor: Color): CheckboxColors =
    CheckboxDefaults.colors(
        checkedColor = checkedColor,
        uncheckedColor = uncheckedColor,
        checkmarkColor = checkmarkColor
    )

/** material3 Icon(painter, contentDescription, modifier, tint). */
@Composable
@JvmName("icon")
fun iconOf(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Color) =
    Icon(painter, contentDescription, modifier, tint)

/** [CustomDropDown] under a JVM name Java can call. */
@Composable
@JvmName("CustomDropDown")
fun customDropDownForJava(
    modifier: Modifier = Modifier,
    label: String,
    expanded: Boolean,
    isEnabled: Boolean = true,
    itemState: ItemState = ItemState.LARGE,
    onClick: () -> Unit,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius),
    containerColor: Color = colorResource(R.color.color_8B8B93),
    contentColor: Color = colorResource(android.R.color.transparent),
) = CustomDropDown(modifier, label, expanded, isEnabled, itemState, onClick, shape, containerColor, contentColor)

/** [CustomMenuButton] under a JVM name Java can call. */
@Composable
@JvmName("CustomMenuButton")
fun customMenuButtonForJava(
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
) = CustomMenuButton(
    modifier, text, enabled, leadingIcon, trailingIcon, onClick,
    paddingStart, paddingTop, paddingEnd, paddingBottom
)

/** [CustomMenuButtonBasic.menuButton] under a JVM name Java can call. */
@Composable
@JvmName("menuButton")
fun menuButtonForJava(
    modifier: Modifier = Modifier,
    text: String,
    clickable: Boolean = true,
    leadingIcon: (@Composable BoxScope.() -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    paddingStart: Dp? = null,
    paddingEnd: Dp? = null,
    paddingTop: Dp? = null,
    paddingBottom: Dp? = null
) = CustomMenuButtonBasic.menuButton(
    modifier, text, clickable, leadingIcon, trailingIcon, onClick,
    paddingStart, paddingEnd, paddingTop, paddingBottom
)

/** [CustomTextField] under a JVM name Java can call. */
@Composable
@JvmName("CustomTextField")
fun customTextFieldForJava(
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
) = CustomTextField(
    modifier, value, hint, maxLines, singleLine, size, style, options, transformation, action,
    onValueChange, trailingContent, icon, changed, cursorColor, contentPadding
)

/**
 * [CustomButton] under a JVM name Java can call. The text alignment is taken boxed (a Java caller
 * holds a TextAlign object); a null one is read as the control's default, Start.
 */
@Composable
@JvmName("CustomButton")
fun customButtonForJava(
    tag: Any?,
    text: String,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonStyle,
    size: ButtonSize = ButtonSize.LARGE,
    enabled: Boolean = true,
    timeoutMillis: Long = 500L,
    iconRes: Int? = null,
    trailingIconRes: Int? = null,
    onClick: (() -> Unit)? = null,
    textAlign: TextAlign? = TextAlign.Start,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius),
    maxLines: Int = 1,
) = CustomButton(
    tag, text, modifier, colors, size, enabled, timeoutMillis, iconRes, trailingIconRes, onClick,
    textAlign ?: TextAlign.Start, shape, maxLines
)

/**
 * coil's rememberAsyncImagePainter(model) with its defaults: the loader of LocalImageLoader (coil's
 * shared loader when none is provided), the default transform, ContentScale.Fit and the default
 * filter quality.
 */
@Composable
@JvmName("rememberAsyncImagePainter")
fun rememberAsyncImagePainterForJava(model: Any?): AsyncImagePainter =
    rememberAsyncImagePainter(model)
