/*
 * Builds the password reset screen in Compose. The first ResetPasswordScreen gets a
 * ResetPasswordViewModel from Koin and hands it, with the nav controller, to NavHostHelper.Host,
 * whose content lambda renders through ComposableContentWrapper. The stateless overload draws a
 * toolbar, logo, email field and submit button from plain parameters, and
 * ResetPasswordScreenContainer centres it. Values flow in as parameters and user actions flow out
 * through the ClickAction and EventHandler callbacks.
 */
package app.passwordreset

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.helpers.setSemanticsTag
import app.icons.AppLogoIcon
import app.guide.ComposableContentWrapper
import app.executor.NavHostHelper
import app.uikit.loader.Dimens
import app.ui.screens.NavigationBar
import app.ui.screens.WithTitleRes
import app.ui.screens.NavigationIcon
import ui.inputcontrols.ClickAction
import app.events.EventHandler
import components.InputEmail
import ui.inputcontrols.CustomButton
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import com.brivofen.R
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.viewmodel.defaultExtras

/**
 * The stateful entry point resolves the view model and leaves rendering to NavHostHelper.Host; a
 * null testEmail is passed on as an empty string.
 */
@Composable
fun ResetPasswordScreen(
    navController: NavHostController,
    testEmail: String?
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided,
    // because both the extras and the view model lookup below need it.
    val currentVm = LocalViewModelStoreOwner.current
    checkNotNull(currentVm) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }

    // The extras are built from the same owner, so the lookup and its extras refer to one store.
    val viewModelFactoryExtras = defaultExtras(currentVm)

    // The view model is tied to currentVm's store, so recompositions under the same owner get the
    // same ResetPasswordViewModel instance.
    NavHostHelper.Host(
        navController = navController,
        viewModel = koinViewModel<ResetPasswordViewModel>(
            scope = currentKoinScope(),
            viewModelStoreOwner = currentVm,
            extras = viewModelFactoryExtras
        ),
        content = { screenState, handler -> ComposableContentWrapper(testEmail.orEmpty(), 2)(screenState, handler) }
    )
}

/**
 * This overload only reads its parameters and reports taps and text changes through callbacks, so
 * it can be shown without a view model.
 */
@Composable
fun ResetPasswordScreen(
    input2Value: String,
    hasFocusEmail: Boolean,
    onBackNavigation: ClickAction,
    onEmailChange: EventHandler,
    onSubmitClick: ClickAction,
) {

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp

    // Only the status bar inset is applied here; the navigation bar inset goes on the inner form
    // column instead.
    Column(
        modifier = Modifier
            .setSemanticsTag("id_authorization_view_reset_password_root")
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The back icon calls onBackNavigation directly, while the title and colours come from
        // resources.
        NavigationBar(
            item = WithTitleRes(
                testId = "id_authorization_view_reset_password_toolbar_view",
                titleRes = R.string.resources_authorization_reset_title
            ),
            icon = NavigationIcon(
                testId = "id_authorization_view_reset_password_toolbar_back",
                resource = R.drawable.img_slimline_chevron,
                color = R.color.resources_navigation_back_btn_tint_color,
                action = onBackNavigation
            ),
            backgroundColorRes = R.color.resources_navigation_background_color,
        )

        // weight(1f) gives this column all the height left under the toolbar, so its background
        // reaches the bottom edge while its content stays above the navigation bar.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colorResource(id = R.color.resources_form_background_color))
                .padding(horizontal = Dimens.horizontalPadding)
                .windowInsetsPadding(WindowInsets.navigationBars),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            Spacer(Modifier.height(Dimens.horizontalPadding))

            //logo
            Image(
                imageVector = AppLogoIcon.AppLogo,
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .setSemanticsTag("id_authorization_view_reset_password_image_shield"),
            )

            Spacer(Modifier.height(Dimens.verticalSpacing))

            // remember, keyed on onEmailChange, keeps one lambda across recompositions and
            // rebuilds it only when a new handler arrives; each edit is wrapped in
            // OnEmailTextChanged before it is sent.
            InputEmail(
                value = input2Value,
                errorRes = if (hasFocusEmail) 0 else null,
                onValueChange = remember(onEmailChange) { { email: String -> onEmailChange(OnEmailTextChanged(email)) } },
            )

            Spacer(Modifier.height(Dimens.verticalSpacing))

            // isBlank treats whitespace as empty: "  " leaves the button disabled, while " a"
            // enables it; no other email check is made here.
            val isButtonEnabled = !input2Value.isBlank()
            CustomButton(
                tag = "id_authorization_view_reset_password_button",
                text = stringResource(R.string.resources_authorization_reset_button),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonStyle,
                size = ButtonSize.LARGE,
                enabled = isButtonEnabled,
                onClick = onSubmitClick,
            )

        }
    }
}

/**
 * Wraps the stateless screen in a full-width Box that centres it and passes every parameter
 * through unchanged.
 */
@Composable
fun ResetPasswordScreenContainer(
    input2Value: String,
    hasFocusEmail: Boolean,
    onBackNavigation: ClickAction,
    onEmailChange: EventHandler,
    onSubmitClick: ClickAction,
) {

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        ResetPasswordScreen(
            input2Value = input2Value,
            hasFocusEmail = hasFocusEmail,
            onBackNavigation = onBackNavigation,
            onEmailChange = onEmailChange,
            onSubmitClick = onSubmitClick
        )
    }
}
