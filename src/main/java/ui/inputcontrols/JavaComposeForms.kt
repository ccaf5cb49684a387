@file:JvmName("JavaComposeForms")

package ui.inputcontrols

import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.Dp
import app.uikit.loader.Dimens

/*
 * Java forms of the Compose calls that the Java controls of this package make. The library's own
 * JVM names of these calls carry a value-class suffix (for example `size-VpY3zN4`), which Java
 * source cannot name; each function here passes its arguments on unchanged. A Color is a long and
 * a Dp a float on the Java side.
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
