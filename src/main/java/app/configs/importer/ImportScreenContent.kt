/*
 * Draws the config import screen from a ScreenState<ImportState> and reports every user action
 * through the supplied event handler, keeping no state of its own. A navigation bar sits above a
 * rounded card that holds a title, a name field, optional username and password fields, and a row
 * of two buttons. Each field's text and warning are read from the current ImportState. Typing
 * sends OnNameChange, OnUsernameChange or OnPasswordChange, so the handler can produce the next
 * state, which recomposes this content.
 */
package app.configs.importer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.InputPassword
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.viewmodel.state.ScreenState
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.ErrorState
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.OutlineButtonStyle
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.feature.configs.R

/**
 * Held as a composable lambda value rather than a function so it can be handed out as
 * ImportScreenDefaults.content. Every read of state.value() uses !!, so this must only be shown
 * once the state holds an ImportState.
 */
internal val ImportScreenContent: @Composable (
    state: ScreenState<ImportState>,
    eventHandler: (ImportEvent) -> Unit,
) -> Unit = { state, eventHandler ->
    Column {
        NavigationBar(
            item = WithTitleRes(
                testId = "test1",
                titleRes = R.string.configs_import_screen_title,
            ),
            icon = NavigationIcon(
                testId = "test2",
                resource = com.brivofen.feature.uikit.R.drawable.ic_arrow_back_24,
                color = 2131100652,
                action = { eventHandler(ImportEvent.OnBackClicked) },
            ),
        )

        // The first padding insets the card from the screen edges, then clip and background give
        // it its rounded fill, and the second padding spaces the content inside it. Swapping this
        // order would move the background or lose the rounding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 20.dp,
                )
                .clip(RoundedCornerShape(20.dp))
                .background(
                    color = colorResource(com.brivofen.feature.uikit.R.color.cl_30),
                )
                .padding(
                    horizontal = 16.dp,
                    vertical = 20.dp,
                ),
        ) {
            Text(
                text = stringResource(2131886268),
                style = AppTypography.smallHeadlineSemiBoldTextStyle,
                color = colorResource(id = com.brivofen.feature.uikit.R.color.cl_11),
            )

            Spacer(modifier = Modifier.height(Dimens.titleSpacing))

            // Each warning is read once here. When it is non-null it is wrapped in ErrorState for
            // its field, and when it is null the field keeps DefaultTextFieldStyle.
            val nameWarning = state.value()!!.nameWarning
            val usernameWarning = state.value()!!.usernameWarning
            val passwordWarning = state.value()!!.passwordWarning

            CustomTextField(
                modifier = Modifier.fillMaxWidth(),
                hint = stringResource(2131886268),
                value = state.value()!!.name,
                onValueChange = { eventHandler(OnNameChange(it)) },
                icon = nameWarning?.let { ErrorState(it) } ?: DefaultTextFieldStyle,
            )

            Spacer(modifier = Modifier.height(Dimens.fieldSpacing))

            // The username and password fields, with their spacers, are composed only when the
            // state says the config needs credentials, so their warnings can only appear in that
            // case.
            if (state.value()!!.hasUserPassword) {

                CustomTextField(
                    modifier = Modifier.fillMaxWidth(),
                    hint = stringResource(2131886268),
                    value = state.value()!!.username,
                        onValueChange = { eventHandler(OnUsernameChange(it)) },
                    icon = usernameWarning?.let { ErrorState(it) } ?: DefaultTextFieldStyle,
                )

                Spacer(modifier = Modifier.height(Dimens.fieldSpacing))

                // The done action is a no-op and visibility stays off, so the password is never
                // shown.
                InputPassword(
                    value = state.value()!!.password,
                    errorRes = passwordWarning,
                    onValueChange = { eventHandler(OnPasswordChange(it)) },
                    onDone = {},
                    isPasswordVisible = false,
                )

                Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
            }

            // Both buttons take weight 1f, so they split the row's width equally after the
            // buttonSpacing gap.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(Dimens.buttonSpacing),
            ) {
                CustomButton(
                    modifier = Modifier.weight(1f),
                    tag = "test3",
                    text = stringResource(2131886268),
                    colors = OutlineButtonStyle,
                    size = ButtonSize.LARGE,
                    onClick = {
                        eventHandler(ImportEvent.OnPasteClicked(null))
                    },
                )

                CustomButton(
                    modifier = Modifier.weight(1f),
                    tag = "test4",
                    enabled = state.value()!!.name.isNotBlank() && state.value()!!.config != null,
                    text = stringResource(2131886268),
                    colors = ButtonStyle,
                    size = ButtonSize.LARGE,
                    onClick = {
                        eventHandler(ImportEvent.OnCancelClicked)
                    },
                )
            }
        }
    }
}

/**
 * The import screen's content as the host binds it (AppComposeUtils.ImportScreen).
 */
internal object ImportScreenDefaults {
    /**
     * Points at the same lambda instance, so the host gets exactly the content defined above.
     */
    val content: @Composable (ScreenState<ImportState>, (ImportEvent) -> Unit) -> Unit = ImportScreenContent
}
