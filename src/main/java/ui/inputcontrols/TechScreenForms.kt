package ui.inputcontrols

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.R

/*
 * The parameter forms in which tech/TechScreenContent.kt (the catalogue of these controls) calls
 * them, each laid onto the control as it is built here. Flags that the built control has no look
 * for (a selected or to-connect server row) are taken and not drawn.
 */

/** The icon [icon] in the controls' default tint. */
@Composable
fun CustomIcon(@DrawableRes icon: Int) = IconContent(iconRes = icon)

/** A button showing [label], with [text] as its test tag. */
@Composable
fun CustomButton(
    text: String,
    label: String,
    colors: ButtonColors = ButtonStyle,
    size: ButtonSize = ButtonSize.LARGE,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onClick: (() -> Unit)? = null,
) = CustomButton(tag = text, text = label, colors = colors, size = size, iconRes = iconRes, trailingIconRes = trailingIconRes, onClick = onClick)

/** A closed drop-down; with [showWarning] it is filled in the warning colour. */
@Composable
fun CustomDropDown(label: String, showWarning: Boolean, onClick: () -> Unit) = if (showWarning) {
    CustomDropDown(label = label, expanded = false, onClick = onClick, containerColor = colorResource(R.color.button_warning))
} else {
    CustomDropDown(label = label, expanded = false, onClick = onClick)
}

@Composable
fun CustomListBox(title: String, onClick: () -> Unit) = CustomListBox(text = title, onClick = onClick)

@Composable
fun CustomToggle(modifier: Modifier, selected: Boolean, shape: ButtonShape, iconButtonSize: IconButtonSize, icon: CustomToggleIcon) =
    CustomToggle(modifier = modifier, checked = selected, shape = shape, size = iconButtonSize, icon = icon)

fun ServerEndIconState(@DrawableRes iconStartMainImageVector: Int, iconStartMainTint: Int) =
    ServerEndIconState(resource = iconStartMainImageVector, colorRes = iconStartMainTint)

/** A server row: the flag drawable named [map], [name], and [iconDot] beside the end icon. */
@Composable
fun CustomServers(
    testId: TestIdPack,
    name: String,
    @DrawableRes iconDot: Int,
    map: String,
    endIcon: ServerEndIconState,
    onClick: () -> Unit,
    selected: Boolean,
) = CustomServers(testIds = testId, text = name, endIcon = endIcon, badgeCount = iconDot, flagResName = map, onClick = onClick, isTrailing = false)

/** The server row that opens the servers list: flag, [name] and [description]. */
@Composable
fun CustomServersDropDown(
    testId: TestIdPack,
    name: String,
    description: String,
    map: String,
    toConnect: Boolean,
    onClick: () -> Unit,
    selected: Boolean,
) = CustomServers(testIds = testId, text = name, description = description, endIcon = null, badgeCount = null, flagResName = map, onClick = onClick, isTrailing = false)

/** The market button; the built one has no warning mark, so [showWarning] is not drawn. */
@Composable
fun CustomMarketButton(showWarning: Boolean, onClick: () -> Unit) = CustomMarketButton(modifier = Modifier, enabled = true, onClick = onClick)

private typealias MenuButtonIcon = CustomMenuButtonIcon

/** A menu icon, tinted [iconTint] or else in the menu's icon tint. */
fun CustomMenuButtonIcon(@DrawableRes iconStart: Int, @ColorRes iconTint: Int? = null) =
    MenuButtonIcon(iconStart, iconTint ?: R.color.menu_icon_tint)

@Composable
fun CustomMenuButton(modifier: Modifier, title: String, icon: CustomMenuButtonIcon?, onClick: () -> Unit) =
    CustomMenuButton(modifier = modifier, text = title, enabled = true, leadingIcon = icon, onClick = onClick)
