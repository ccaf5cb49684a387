/*
 * Renders the single-line e-mail field of the authorization screen by configuring CustomTextField
 * with an e-mail keyboard, a Next IME action and a fixed semantics tag added to the caller's
 * modifier. The caller owns the text and receives each edit through onValueChange.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.R
import app.helpers.setSemanticsTag
import ui.inputcontrols.CustomTextField

@Composable
fun InputEmail(
    modifier: Modifier = Modifier,
    value: String,
    @StringRes errorRes: Int?,
    onValueChange: (String) -> Unit,
) = CustomTextField(
    modifier = modifier.setSemanticsTag("id_authorization_view_et_email"),
    value = value,
    hint = stringResource(R.string.auth_screen_view_e_mail_hint),
    maxLines = 1,
    singleLine = true,
    options = KeyboardOptions(
        keyboardType = KeyboardType.Email,
        imeAction = ImeAction.Next,
    ),
    onValueChange = onValueChange,
    icon = errorRes?.let {
        // A non-null errorRes switches the field to the error style for that string resource, and
        // null keeps the default style.
        ui.inputcontrols.ErrorState(it)
    } ?: ui.inputcontrols.DefaultTextFieldStyle,
)
