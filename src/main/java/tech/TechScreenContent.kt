/*
 * Draws a fixed, scrollable catalogue of the app's custom input controls in two shaded sections,
 * headed "Molecule" and "Components". Each section shows a heading, then pairs of small label text
 * and one or more sample controls. Every sample gets literal values and an empty callback, so
 * tapping or typing never changes what is shown. The scroll position is the only state kept across
 * recompositions. The outer column spaces the two sections with medium gaps, and each section
 * spaces its own items with small gaps. To add a sample, put a label Text and the control inside
 * the matching section column.
 */
package tech

import app.viewmodel.state.ScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.R
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import ui.inputcontrols.ButtonShape
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.AccentButtonStyle
import ui.inputcontrols.ConnectedStatusStyle
import ui.inputcontrols.ConnectingStatusStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomCheckbox
import ui.inputcontrols.CustomDropDown
import ui.inputcontrols.CustomIcon
import ui.inputcontrols.CustomListBox
import ui.inputcontrols.CustomMarketButton
import ui.inputcontrols.CustomMenuButton
import ui.inputcontrols.CustomMenuButtonIcon
import ui.inputcontrols.CustomRadioButton
import ui.inputcontrols.CustomServers
import ui.inputcontrols.CustomServersDropDown
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.CustomToggle
import ui.inputcontrols.CustomToggleIcon
import ui.inputcontrols.DefaultButtonColors
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.ErrorState
import ui.inputcontrols.FilledTextFieldStyle
import ui.inputcontrols.IconButtonSize
import ui.inputcontrols.LinkButtonStyle
import ui.inputcontrols.OutlineButtonStyle
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.TestIdPack
import ui.inputcontrols.TextButtonStyle

/**
 * Because of the invoke operator, callers can write TechScreenContent(state, eventHandler) as if
 * it were a plain composable function, without creating an instance.
 */
object TechScreenContent {

    /**
     * Builds the whole catalogue on each call. Nothing here reads the parameters, so the output is
     * the same whatever state or handler is passed.
     */
    @Composable
    operator fun invoke(
        state: ScreenState<*>,
        eventHandler: (Any?) -> Unit,
    ) {
        // Wrapping the scroll state in remember keeps the offset across recompositions. A new
        // ScrollState on each pass would send the list back to the top whenever the screen
        // recomposed.
        val scrollState = rememberScrollState()
        // The background comes after verticalScroll in the chain, so it paints the full scrolled
        // content and moves with it, not just the visible viewport. Children are measured with
        // unbounded height, so a child that tries to fill the maximum height would not work here.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .background(colorResource(id = R.color.primary00)),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
            horizontalAlignment = Alignment.Start
        ) {

            // The background is set before the padding, so the shaded band also covers the
            // vertical padding. fillMaxWidth stretches the band across the screen even when its
            // widest child is narrower. There is no horizontal padding, so items sit against the
            // start edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.shadow02))
                    .padding(vertical = Dimens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    "Molecule",
                    style = AppTypography.smallDisplaySemiBoldTextStyle
                )
                Text(
                    text = "Custom Switch / Radio / Check",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // Puts the checkbox and radio button side by side with medium spacing, aligned to
                // their top edges in case their heights differ.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
                    verticalAlignment = Alignment.Top
                ) {
                    // checked is a constant and the change callback does nothing, so this checkbox
                    // always shows as checked.
                    CustomCheckbox(
                        checked = true,
                        onCheckedChange = {},
                    )
                    
                    // Like the checkbox, this radio button is fixed in the checked state because
                    // its callback ignores every change.
                    CustomRadioButton(
                        checked = true,
                        onCheckedChange = {}
                    )
                }
                Text(
                    text = "Custom Icon",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // Shows the plus drawable with the component's default settings for every other
                // parameter.
                CustomIcon(
                    icon = R.drawable.ic_plus,
                )

                Text(
                    text = "Custom Text Field",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )

                // The three text fields have the same hint, single-line mode and email keyboard
                // with a Next action. They differ only in the displayed value and the style passed
                // as icon. Since onValueChange is empty and value is a literal, typed characters
                // are thrown away and the text stays fixed.
                CustomTextField(
                    value = "Default state",
                    hint = "Hint",
                    singleLine = true,
                    options = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    icon = DefaultTextFieldStyle,
                    onValueChange = {}
                )

                // Same as the previous field, except the value text and FilledTextFieldStyle.
                CustomTextField(
                    value = "Filled State",
                    hint = "Hint",
                    singleLine = true,
                    options = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    icon = FilledTextFieldStyle,
                    onValueChange = {}
                )

                // ErrorState is the only icon argument built with a parameter: a string resource
                // id, resolved inside the component.
                CustomTextField(
                    value = "Error State",
                    hint = "Hint",
                    singleLine = true,
                    options = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    icon = ErrorState(R.string.hint_error),
                    onValueChange = {}
                )

                Text(
                    text = "Custom Button",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )

                // The eight buttons below are identical except for label and colors: each is
                // LARGE, with a leading plus icon and a trailing arrow icon. The differences in
                // the labels come only from the style objects passed, so a new variant needs just
                // another colors value.
                CustomButton(
                    text = "",
                    label = "Green Button",
                    colors = ButtonStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "Red Button",
                    colors = ConnectedStatusStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "Grey Button",
                    colors = ConnectingStatusStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "White Button",
                    colors = DefaultButtonColors,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "GreenStroke Button",
                    colors = AccentButtonStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "RedStroke Button",
                    colors = LinkButtonStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "Text Button",
                    colors = TextButtonStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )

                CustomButton(
                    text = "",
                    label = "Social Button",
                    colors = OutlineButtonStyle,
                    size = ButtonSize.LARGE,
                    iconRes = R.drawable.ic_plus,
                    trailingIconRes = R.drawable.ic_arrow_right,
                    onClick = {}
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = colorResource(id = R.color.shadow02))
                    .padding(vertical = Dimens.spacingMedium),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                horizontalAlignment = Alignment.Start
            ) {


                Text(
                    "Components",
                    style = AppTypography.smallDisplaySemiBoldTextStyle
                )

                Text(
                    "Drop down",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )

                // showWarning is true here. The market button further down passes false, so the
                // two samples cover both values of that flag.
                CustomDropDown(label = "Dropdown", showWarning = true, onClick = {})

                Text(
                    "List Box",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // Shows a list box with a fixed title; its click handler does nothing.
                CustomListBox(
                    title = "Item Name",
                    onClick = {}
                )
                Text(
                    text = "Custom Tab",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // The row fills the width so that the weights on its children have a fixed total
                // width to share.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The fifth argument is passed by position after named ones. Kotlin allows
                    // this only while every named argument stays in its declared position, so
                    // reordering the named arguments above it would stop this call from compiling.
                    // The weight of 1f gives each toggle half the row width; for example, a 360dp
                    // row gives each toggle 180dp.
                    CustomToggle(
                        modifier = Modifier.weight(1f),
                        selected = false,
                        shape = ButtonShape.CIRCLE,
                        iconButtonSize = IconButtonSize.LARGE,
                        CustomToggleIcon(),
                    )
                    // Matches the toggle above except that selected is true, so the pair shows the
                    // unselected and selected looks next to each other.
                    CustomToggle(
                        modifier = Modifier.weight(1f),
                        selected = true,
                        shape = ButtonShape.CIRCLE,
                        iconButtonSize = IconButtonSize.LARGE,
                        CustomToggleIcon(),
                    )
                }

                Text(
                    text = "Custom Server Drop Down",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )

                // A new default TestIdPack is built on each call. The map string is passed
                // unchanged to the component, which decides how to use it.
                CustomServersDropDown(
                    testId = TestIdPack(),
                    name = "Name Country",
                    description = "Some description",
                    map = "flag_ge",
                    toConnect = false,
                    onClick = {},
                    selected = false
                )

                Text(
                    text = "Custom Server",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // This end-icon state is a plain val built again on every recomposition, not a
                // remembered value. The component gets a new instance on each pass, with a
                // drawable id for the image and a color resource id for the tint.
                val serverEndIconState = ServerEndIconState(
                    iconStartMainImageVector = R.drawable.ic_plus,
                    iconStartMainTint = R.color.primary
                )

                // Draws a server row using the same name and map strings as the drop-down sample
                // above, plus a circle drawable as its dot and the end-icon state built above.
                CustomServers(
                    testId = TestIdPack(),
                    name = "Name Country",
                    iconDot = R.drawable.ic_circle,
                    map = "flag_ge",
                    endIcon = serverEndIconState,
                    onClick = {},
                    selected = false
                )

                Text(
                    text = "Custom Market Button",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
                // Uses the component defaults for everything except the warning flag and a no-op
                // click handler.
                CustomMarketButton(
                    showWarning = false,
                    onClick = { }
                )

                Text(
                    text = "Custom Menu Button",
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )

                // Like the server end icon, this icon description is built again each
                // recomposition from a menu drawable id and a color resource id.
                val customMenuButtonIcon = CustomMenuButtonIcon(
                    iconStart = R.drawable.ic_menu,
                    iconTint = R.color.correct
                )

                // This is the only sample in the section besides the toggle row that forces full
                // width. The last component in the catalogue, it reuses the icon description built
                // just above.
                CustomMenuButton(
                    modifier = Modifier.fillMaxWidth(),
                    title = "Custom Menu Button",
                    icon = customMenuButtonIcon,
                    onClick = {}
                )
            }
        }
    }
}
