/*
 * Renders the single-line password field of the authorization screen through CustomTextField, with
 * a password keyboard whose Done action calls onDone. The caller holds both the text and the
 * visibility flag, so a change to isPasswordVisible on recomposition switches between masked and
 * plain display.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomTextField

/**
 * Unlike InputEmail, this takes no modifier parameter, so the semantics tag is applied to a fresh
 * Modifier and callers cannot add layout modifiers.
 */
@Composable
fun InputPassword(
    value: String,
    @StringRes errorRes: Int?,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit,
    isPasswordVisible : Boolean
) = CustomTextField(
    modifier = Modifier.setSemanticsTag("id_authorization_view_et_password"),
    value = value,
    hint = stringResource(R.string.auth_screen_view_et_password_hint),
    maxLines = 1,
    singleLine = true,
    options = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done,
    ),
    transformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
    action = onDone,
    onValueChange = onValueChange,
    icon = errorRes?.let {
        // As in the e-mail field, a non-null errorRes selects the error style and null the default
        // one.
        ui.inputcontrols.ErrorState(it)
    } ?: ui.inputcontrols.DefaultTextFieldStyle,
    contentPadding = PaddingValues(
        start = Dimens.padding,
        end = Dimens.endPadding,
        top = Dimens.padding,
        bottom = Dimens.padding,
    ),
)
