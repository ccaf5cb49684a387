/*
 * Renders the edit-config screen. RenameScreen takes RenameViewModel from Koin and passes its
 * state and event handler through NavHostHelper.Host to RenameScreenContainer. The container draws
 * a navigation bar and a rounded card with a name field, optional username and password fields,
 * and Save and Cancel buttons. Each user action is sent to the handler as an event object; the
 * form changes only when the view model publishes new LoginState.
 */
package app.configs.rename


import com.brivofen.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.executor.NavHostHelper
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.ErrorState
import ui.inputcontrols.FilledTextFieldStyle
import components.InputPassword
import app.helpers.setSemanticsTag
import org.koin.androidx.compose.koinViewModel
import app.viewmodel.state.ScreenState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes

/**
 * Binds the Koin-provided RenameViewModel through NavHostHelper.Host, which passes the current
 * state and event handler to RenameScreenContainer.
 */
@Composable
fun RenameScreen(navController: NavHostController) {
    NavHostHelper.Host(
        navController = navController,
        viewModel = koinViewModel<RenameViewModel>(),
        content = { state, handler -> RenameScreenContainer(state) { handler(it as LoginEvent) } },
    )
}

/**
 * Nav-graph entry of the edit-config destination (rename_config_screen_arg_id in its saved state).
 */
@Composable
fun renameScreen(navController: NavHostController) {
    RenameScreen(navController)
}

/**
 * Stateless: it reads everything from state and reports input only through handler. State must
 * already hold a model, since value()!! throws otherwise.
 */
@Composable
fun RenameScreenContainer(state: ScreenState<LoginState>, handler: (Any) -> Unit) {
    Column(modifier = Modifier.statusBarsPadding()) {
        val typography = AppTypography.smallTitleRegularTextStyle
        NavigationBar(
            item = WithTitleRes(testId = "id_edit_config_title", titleRes = 2131886584, style = typography),
            icon =
                NavigationIcon(
                    testId = "id_edit_config_nav_back",
                    resource = 2131231361,
                    color = 2131100652,
                    action = remember(handler) { { handler(LoginEvent.Back) } },
                ),
            backgroundColorRes = 2131100648,
        )
        // The first padding spaces the card from the screen edges. Clip and background then paint
        // the rounded card, and the second padding insets the content inside it. Reordering these
        // modifiers changes which area is rounded and coloured.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(colorResource(2131100648))
                    .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(Dimens.contentTopSpacing))

            val model = state.value()!!
            // A non-null nameWarning resource becomes an ErrorState on the field; otherwise the
            // default style is used. For example, after RenameLoadLambda finds a name clash,
            // nameWarning is R.string.config_name_unique and the field shows that error.
            val nameError = model.nameWarning?.let(::ErrorState) ?: DefaultTextFieldStyle
            CustomTextField(
                modifier = Modifier.fillMaxWidth().setSemanticsTag("id_edit_config_name_input"),
                value = model.name,
                hint = stringResource(R.string.enter_name),
                singleLine = true,
                onValueChange = remember(handler) { { value: String -> handler(OnNameChange(value)) } },
                icon = nameError,
            )
            Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
            // RenameUpdateLambda sets hasUserPassword when the config text contains
            // auth-user-pass, so only such configs show credential fields.
            if (model.hasUserPassword) {
                CustomTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = model.username,
                    hint = stringResource(R.string.username),
                    singleLine = true,
                    onValueChange = remember(handler) { EventHandlerAdapter(handler, 0) },
                    icon =
                        model.usernameWarning?.let(::ErrorState) ?: FilledTextFieldStyle,
                )
                Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
                // The keyboard's done action does nothing here.
                InputPassword(
                    model.password,
                    model.passwordWarning,
                    remember(handler) { EventHandlerAdapter(handler, 1) },
                    {},
                    false,
                )
                Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
            }
            // Saving needs a non-blank name and a loaded config
            val enabled = !model.name.isBlank() && model.config != null
            CustomButton(
                tag = "id_edit_config_save_button",
                text = stringResource(R.string.save),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonStyle,
                enabled = enabled,
                onClick = remember(handler) { { handler(LoginEvent.Save) } },
            )
            Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
            // Cancel sends the same LoginEvent.Back as the navigation icon, so both are handled
            // identically.
            CustomButton(
                tag = "id_edit_config_cancel_button",
                text = stringResource(R.string.cancel),
                modifier = Modifier.fillMaxWidth(),
                colors = DangerButtonStyle,
                onClick = remember(handler) { { handler(LoginEvent.Back) } },
            )
        }
    }
}
