/*
 * Builds the sign-up screen in Compose. SignUpScreen gets a SignInViewModel from Koin and passes
 * its form state to SignUpContent, which draws a navigation bar, a logo, an e-mail field and a
 * sign-up button. User input goes back only as events sent to onEvent, and the typed e-mail
 * returns through form.email on the next state, so the only state the screen keeps itself is a
 * focus flag. While the state is LoadingState a progress dialog is drawn over the form.
 * SignUpScreenContainer only centres SignUpContent in a full-width box.
 */
package app.signup

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.drawing.rememberListScrollState
import app.ui.drawing.scrollEdgeColorEffect
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.Dimens
import app.icons.appLogoPainter
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.CustomButton
import components.InputEmail
import app.auth.sheets.SignUpSuccessSheetHost
import app.ui.screens.ProgressAlertDialog
import app.viewmodel.state.LoadingState

/**
 * The form shows the view model's state and sends its events: back (OnNavigateHome), the typed
 * e-mail and the sign-up button; the success sheet shows once the sign-up is done.
 */
@Composable
fun SignUpScreen(navController: NavHostController) {
    // The view model is resolved through Koin's koinViewModel, so its instance and lifetime come
    // from the Koin setup, not from this function.
    val viewModel: SignInViewModel = org.koin.compose.viewmodel.koinViewModel()
    // The content lambda receives the current state and the onEvent sink; state.value() must be
    // non-null on every call, or the !! on the next line throws.
    NavHostHelper.Host(
        navController = navController,
        viewModel = viewModel,
        content = { state, onEvent ->
            val form = state.value()!!
            if (state is LoadingState) {
                // Drawn in addition to the form, not instead of it, so the form stays underneath
                // while loading.
                ProgressAlertDialog()
            }
            // The success sheet goes on where the route says (OnSuccessContinue), or only hides.
            SignUpSuccessSheetHost(form.signUpSuccessSheetVisibility, form.email, { onEvent(OnSuccessContinue) }, { onEvent(OnSuccessSheetDismiss) })
            SignUpContent(
                email = form.email,
                showError = form.highlightInputField,
                onBackClick = { onEvent(OnNavigateHome) },
                onEmailChange = { onEvent(OnEmailTextChanged(it)) },
                onSignUpClick = { onEvent(OnSignUpClick) },
                onExtra = {}
            )
        }
    )
}

/**
 * Stateless apart from the focus flag: every value it shows comes in as a parameter, and every
 * user action leaves through a callback.
 */
@Composable
fun SignUpContent(
    email: String,
    showError: Boolean,
    onBackClick: () -> Unit,
    onEmailChange: (String) -> Unit,
    onSignUpClick: () -> Unit,
    onExtra: () -> Unit
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // The navigation bar sits at the top, and the weighted Box below takes all remaining height,
    // kept clear of the status bar by the insets padding.
    Column(
        modifier = Modifier
            .setSemanticsTag("id_authorization_view_root")
            .windowInsetsPadding(WindowInsets.statusBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationBar(
            modifier = Modifier
                .background(colorResource(id = uikit.colors.R.color.backgroundDefault)),
            item = WithTitleRes(
                "id_authorization_view_toolbar_view",
                uikit.strings.R.string.register_login_button
            ),
            icon = NavigationIcon(
                "id_authorization_view_toolbar_back",
                uikit.icons.R.drawable.ic_ui_action_back,
                2131100651,
                onBackClick
            ),
            backgroundColorRes = 2131100648
        )

        val listScrollState = rememberListScrollState()
        // Holds whether the e-mail field has focus; it is set by the field's onFocusChanged.
        val scrollState = remember { mutableStateOf(false) }

        // imePadding shrinks the box while the keyboard is open. Horizontal padding is applied
        // here and again on the inner Column, so content sits two Dimens.horizontalPadding widths
        // in from each edge.
        Box(
            modifier = Modifier
                .background(colorResource(id = uikit.colors.R.color.backgroundDefault))
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = Dimens.horizontalPadding)
                .imePadding(), 
            contentAlignment = Alignment.TopStart
        ) {
            // animateContentSize animates any change in this column's size, such as when the box
            // shrinks for the keyboard.
            Column(
                Modifier
                    .fillMaxSize()
                    .animateContentSize()
                    .padding(horizontal = Dimens.horizontalPadding)
                    .scrollEdgeColorEffect(listScrollState)
                    .setSemanticsTag("id_faq_scroll"), 
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading the value in composition subscribes this scope to the focus flag, so a
                // focus change on the e-mail field recomposes the column.
                scrollState.value
                Spacer(modifier = Modifier.height(Dimens.verticalSpacing))
                
                val shieldImageModifier = Modifier
                    .size(170.dp)
                    .setSemanticsTag("id_authorization_view_image_shield")
                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Image(
                    painter = appLogoPainter(),
                    contentDescription = null,
                    modifier = shieldImageModifier
                )
                scrollState.value
                Spacer(modifier = Modifier.height(Dimens.verticalSpacing))

                // An error value is passed only when showError is true; otherwise errorRes is
                // null.
                InputEmail(
                    modifier = Modifier.onFocusChanged { scrollState.value = it.isFocused },
                    value = email,
                    errorRes = if (showError) 0 else null,
                    onValueChange = { onEmailChange(it) },
                )

                Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
                // isBlank treats whitespace as empty: for "" or "   " the button is disabled,
                // while " a@b" enables it.
                val isButtonEnabled = !email.isBlank()
                // onClick is wired straight to onSignUpClick, and the button is disabled while the
                // e-mail is blank.
                CustomButton(
                    "id_authorization_view_understand_signup_button",
                    stringResource(id = uikit.strings.R.string.register_login_button),
                    Modifier.fillMaxWidth(),
                    colors = ButtonStyle,
                    size = ButtonSize.LARGE,
                    enabled = isButtonEnabled,
                    onClick = onSignUpClick
                )
                
                scrollState.value
            }
        }
    }
}

/**
 * Passes all its parameters unchanged to SignUpContent and only adds a full-width Box that centres
 * it.
 */
@Composable
fun SignUpScreenContainer(
    email: String,
    showError: Boolean,
    onBackClick: () -> Unit,
    onEmailChange: (String) -> Unit,
    onSignUpClick: () -> Unit,
    onExtra: () -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        SignUpContent(email, showError, onBackClick, onEmailChange, onSignUpClick, onExtra)
    }
}
