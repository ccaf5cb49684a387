/*
 * Shows a bottom sheet where the user pastes a configuration link, with Cancel, Continue and an
 * underlined support link. The link text and its error flag live in saveable state keyed on show,
 * so each time the sheet reopens it starts empty and unflagged. Continue is enabled for any
 * non-blank text and hands both states to ContinueAction, which validates the link in a coroutine.
 * A rejected link sets errorState to false and the field switches to its error style; an accepted
 * one closes the sheet and reaches onNext.
 */
package app.inputsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.helpers.CommonUtils.Companion.CustomBottomSheet
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.settings.ui.ActionCallback
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.ErrorState
import ui.inputcontrols.FocusCallbacks
import ui.inputcontrols.DefaultTextFieldStyle

@Composable
fun InputConfigLinkSheet(
    modifier: Modifier = Modifier,
    show: Boolean,
    onNext: (String) -> Unit,
    onSupportClick: () -> Unit,
    onClose: () -> Unit
) {
    // Keyed on show, so when show changes the saved value is dropped and the field is empty again
    // on the next opening.
    val linkState = rememberSaveable(show) { mutableStateOf("") }
    // true while the entered link has not been rejected
    val errorState = rememberSaveable(show) { mutableStateOf(true) }
    // Scope bound to this composable; a validation launched from Continue is cancelled if the
    // composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    if (show) {
        // closeLambda is supplied by the sheet and is handed to Cancel, to ContinueAction and to
        // the support callback, so each of them closes the sheet through it.
        CustomBottomSheet(onClose, 2131100648) { closeLambda ->
            Column(
                modifier = modifier
                    .padding(Dimens.padding)
                    .navigationBarsPadding()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(2131886892),
                    modifier = Modifier.setSemanticsTag("id_add_config_sheet_title"),
                    color = colorResource(2131100647),
                    style = AppTypography.mediumSubtitleSemiBoldTextStyle
                )
                Spacer(modifier = Modifier.height(Dimens.spacingLarge))
                Text(
                    text = stringResource(2131886889),
                    modifier = Modifier.setSemanticsTag("id_add_config_sheet_text"),
                    color = colorResource(2131100649),
                    style = AppTypography.smallHeadlineRegularTextStyle
                )
                Spacer(modifier = Modifier.height(Dimens.spacingLarge))
                // The field's style follows errorState: true keeps DefaultTextFieldStyle, and
                // false shows ErrorState with its message resource.
                CustomTextField(
                    modifier = Modifier.fillMaxWidth().setSemanticsTag(
                        tag = "id_add_config_sheet_text_input"
                    ),
                    value = linkState.value,
                    hint = stringResource(2131886890),
                    singleLine = true,
                    onValueChange = remember(errorState, linkState) {
                        // Remembered with both states as keys, so the same change handler is
                        // reused across recompositions; the cast lets the string state be passed
                        // where MutableState<Any?> is expected.
                        @Suppress("UNCHECKED_CAST")
                        FocusCallbacks(errorState, linkState as MutableState<Any?>, 1)
                    },
                    icon = if (errorState.value) DefaultTextFieldStyle else ErrorState(2131886805)
                )
                Spacer(modifier = Modifier.height(Dimens.spacingXLarge))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only closes through the sheet's lambda and changes neither state.
                    CustomButton(
                        text = stringResource(2131886800),
                        modifier = Modifier.weight(1f),
                        colors = DangerButtonStyle,
                        onClick = closeLambda,
                        tag = "id_add_config_sheet_cancel_button"
                    )
                    CustomButton(
                        text = stringResource(2131886888),
                        modifier = Modifier.weight(1f),
                        enabled = linkState.value.isNotBlank(),
                        colors = ButtonStyle,
                        tag = "id_add_config_sheet_continue_button",
                        onClick = remember(coroutineScope, linkState, closeLambda, onNext, errorState) {
                            // Mode 0 ContinueAction, remembered against every value it captures,
                            // so a new instance is built only when one of them changes.
                            ContinueAction(coroutineScope, linkState, closeLambda, onNext, errorState)
                        }
                    )
                }
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                Text(
                    text = stringResource(2131886891),
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.padding)
                            .clickable(
                                onClick = remember(onSupportClick, closeLambda) {
                                    // ActionCallback receives the support handler and closeLambda,
                                    // and the cast adapts it to the () -> Unit that clickable
                                    // expects.
                                    ActionCallback(7, onSupportClick, closeLambda) as () -> Unit
                                }
                            ).setSemanticsTag(
                        tag = "id_add_config_sheet_no_key_text"
                    ),
                    color = colorResource(2131100594),
                    style = AppTypography.mediumTitleBoldTextStyle.copy(textDecoration = TextDecoration.Underline),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
