/*
 * Renders a search input by handing the work to CustomTextField and picking the trailing content's
 * height from the requested size. The current query and the change callback go both to the text
 * field and to the trailing content, so changes from either one arrive through the same callback.
 */
package app.ui.screens

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.TextFieldSize

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String = stringResource(R.string.search),
    onValueChange: (String) -> Unit,
    size: TextFieldSize = TextFieldSize.LARGE,
    style: DefaultTextFieldStyle = DefaultTextFieldStyle,
) {
    // Any size other than LARGE falls back to the small search height.
    val searchHeightSize =
        if (size == TextFieldSize.LARGE) Dimens.searchHeightLarge else Dimens.searchHeightSmall
    // remember keeps one source across recompositions, so the trailing content is not handed a new
    // one on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // SearchFieldContent returns a composable lambda that is invoked right away inside
    // trailingContent.
    CustomTextField(
        modifier = modifier,
        hint = placeholder,
        value = value,
        onValueChange = onValueChange,
        size = size,
        trailingContent = {
            SearchFieldContent(
                size = searchHeightSize,
                query = value,
                interactionSource = interactionSource,
                onClose = onValueChange
            )()
        },
        icon = style,
    )
}
