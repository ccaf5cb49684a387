/*
 * Builds the sign-in screen and connects it to its view model. SignInScreen resolves
 * SignInViewModel through Koin using the current ViewModelStoreOwner and Koin scope, then passes
 * it to NavHostHelper.Host. Host supplies the state and an event sink; the lambda reads the form
 * from that state and renders SignInScreenContainer, which wraps SignInScreenContent. Email and
 * password are not held locally: values flow in from the state, and every edit or click flows out
 * as an event, so a field changes only when the view model publishes new state. The only local UI
 * state is whether the password is masked.
 */
package app.signin

import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.icons.AppLogoIcon
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.Dimens
import components.InputEmail
import components.InputPassword
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.IconContent
import ui.inputcontrols.TextButtonStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import org.koin.compose.currentKoinScope
import org.koin.viewmodel.defaultExtras
import com.brivofen.R
import org.koin.compose.viewmodel.koinViewModel

/**
 * Composable function for the Sign-In screen.
 *
 * Obtains the view model and hands it, together with the screen content,
 * to the navigation host helper.
 *
 * @param navController The navigation controller used for handling screen transitions.
 * @param email Initial email address passed to the sign-in screen.
 */
@Composable
fun SignInScreen(navController: NavHostController, email: String) {
    // Retrieves the current ViewModelStoreOwner from the local composition
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Creates the default extras for ViewModel instantiation
    val creationExtras = defaultExtras(viewModelStoreOwner)

    // Obtains the dependency injection scope
    val hiltFactory = currentKoinScope()

    // Obtains the SignInViewModel instance
    val viewModel =
        koinViewModel<SignInViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            extras = creationExtras,
            scope = hiltFactory,
        )

    // Sets up the navigation host with the view model and the screen content
    NavHostHelper.Host(
        navController,
        viewModel,
    ) { state, onEvent ->
        // The email the screen was opened with reaches the view model through the route's
        // arguments (its saved state handle), so the form shows the state's email.
        val context = LocalContext.current
        // Once the form shows, the credential manager is asked for a saved password to fill it.
        androidx.compose.runtime.LaunchedEffect(Unit) { viewModel.collectEffects(context) { onEvent(it as SigninEvent) } }
        // The state must already hold a form when this lambda runs, because `!!` throws
        // NullPointerException otherwise. The effect collection above is keyed on Unit, so it
        // starts once when this content enters composition and is not restarted on recomposition.
        // Each effect it forwards is cast to SigninEvent, which throws if anything else arrives.
        val form = state.value()!!
        // Each UI callback is turned into a single event. The sign-in click carries the
        // LocalContext captured above, so the view model receives a context on each attempt.
        SignInScreenContainer(
            email = form.email,
            password = form.password,
            isUpdateIcon = form.highlightInputField,
            onBackClick = { onEvent(NavigateHome) },
            onEmailChanged = { onEvent(OnEmailTextChanged(it)) },
            onPasswordChanged = { onEvent(OnPasswordTextChanged(it)) },
            onNextClick = { onEvent(OnSigninClick(context)) },
            onRestoreClick = { onEvent(OnForgotPasswordClick) },
        )
    }
}

/**
 * The screen takes plain values and callbacks and keeps no copy of the email or password. Text
 * typed into a field appears only after onEmailChanged or onPasswordChanged leads to a new email
 * or password value being passed back in.
 */
@Composable
fun SignInScreenContent(
    email: String,
    password: String,
    isUpdateIcon: Boolean,
    onBackClick: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onNextClick: () -> Unit,
    onRestoreClick: () -> Unit,
) {
    // True means the password is masked, and it starts masked. rememberSaveable keeps the choice
    // across recreation such as rotation. The eye icon flips it. For example, the initial true
    // gives InputPassword isPasswordVisible = false and shows ic_password_not_show_eye.
    var isPassword by rememberSaveable { mutableStateOf(true) }
    val contentHeight = LocalConfiguration.current.screenHeightDp

    // When this is reached through SignInScreenContainer, that Box has already consumed the status
    // bar insets, so this padding adds nothing there. It takes effect only if SignInScreenContent
    // is used on its own.
    Column(
        modifier = Modifier
            .setSemanticsTag("id_authorization_view_root")
            .background(colorResource(id = R.color.bgColorLight))
            .windowInsetsPadding(WindowInsets.statusBars), // statusBarsPadding system
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The toolbar uses bgColor, while the body below uses bgColorLight, and its back icon
        // calls onBackClick.
        NavigationBar(
            modifier = Modifier
                .background(colorResource(R.color.bgColor))
                .setSemanticsTag("id_authorization_view_toolbar_view"),
            item = WithTitleRes(
                testId = "id_authorization_view_label_title",
                titleRes = R.string.new_authorization_lb_header
            ),
            icon = NavigationIcon(
                testId = "id_authorization_view_toolbar_back",
                resource = R.drawable.ic_back,
                color = R.color.primaryTextColor,
                { onBackClick() },
            ),
            backgroundColorRes = R.color.bgColor
        )
        // weight(1f) gives this column all the height left below the toolbar. Horizontal padding
        // comes before verticalScroll, so the side margins stay fixed while the content scrolls.
        // imePadding comes after verticalScroll, so the scrollable content grows by the keyboard
        // height and the fields can be scrolled above it. The navigation-bar padding then adds
        // only the part of that inset that imePadding has not already consumed, so the bottom is
        // not padded twice.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colorResource(id = R.color.bgColorLight))
                .padding(horizontal = Dimens.screenHorizontalPadding)
                .verticalScroll(rememberScrollState())
                .imePadding()
                .windowInsetsPadding(WindowInsets.navigationBars), // navigationBarsPadding system
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(Dimens.screenHorizontalPadding))

            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                imageVector = AppLogoIcon.AppLogo,
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .setSemanticsTag("id_authorization_view_image_shield")
            )
            Spacer(Modifier.height(Dimens.spacingMedium))
            // One isUpdateIcon flag sets errorRes on both the email and password inputs, so both
            // fields switch together.
            InputEmail(
                value = email,
                errorRes = if (isUpdateIcon) 0 else null,
                onValueChange = {
                    onEmailChanged(it)
                }
            )
            Spacer(Modifier.height(Dimens.spacingMedium))

            // The Box overlays the eye toggle on the password field, aligned to its top end.
            Box(contentAlignment = Alignment.TopStart) {
                // onDone calls the same sign-in callback as the button, but it does not apply the
                // button's rule that both fields must be non-blank.
                InputPassword(
                    value = password,
                    errorRes = if (isUpdateIcon) 0 else null,
                    onValueChange = { onPasswordChanged(it) },
                    onDone = { onNextClick() },
                    isPasswordVisible = !isPassword
                )
                // clip comes before clickable, so the touch ripple stays inside the rounded shape.
                // The padding after clickable makes the touch area iconPadding larger on each side
                // than the spacingMedium icon. The radii are ordered topStart, topEnd, bottomEnd,
                // bottomStart, which gives the small corners on the start side and the larger ones
                // on the end side.
                IconContent(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                Dimens.cornerSmall,
                                Dimens.spacingMedium,
                                Dimens.spacingMedium,
                                Dimens.cornerSmall
                            )
                        )
                        .clickable(onClick = {
                            isPassword = !isPassword
                        })
                        .padding(Dimens.iconPadding)
                        .size(Dimens.spacingMedium)
                        .align(Alignment.TopEnd),
                    iconRes = R.drawable.ic_password_not_show_eye.takeIf { isPassword }
                        ?: R.drawable.ic_password_show_eye,
                    tintRes = R.color.iconColor
                )
            }
            Spacer(Modifier.height(Dimens.spacingMedium))
            // The button is enabled only when neither field is blank, and isBlank counts
            // whitespace as blank. For example, the email "a@b" with the password "   " leaves the
            // button disabled.
            CustomButton(
                tag = "id_authorization_view_understand_signin_button",
                modifier = Modifier
                    .setSemanticsTag("id_authorization_view_button_auth")
                    .fillMaxWidth(),
                text = stringResource(id = R.string.new_authorization_lb_header),
                colors = ButtonStyle,
                size = ButtonSize.LARGE,
                enabled = !email.isBlank() && !password.isBlank(),
                onClick = { onNextClick() }
            )

            Spacer(Modifier.height(Dimens.spacingMedium))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The forgot-password click is handled by this Box's clickable, and the
                // CustomButton inside is given no onClick argument.
                Box(
                    modifier = Modifier.clickable(onClick = { onRestoreClick() }),
                    contentAlignment = Alignment.TopStart
                ) {
                    CustomButton(
                        tag = "id_authorization_view_tv_restore",
                        modifier = Modifier.padding(horizontal = Dimens.spacingMedium),
                        text = stringResource(id = R.string.new_authorization_lb_forgot_password),
                        colors = TextButtonStyle,
                        size = ButtonSize.LARGE,
                        textAlign = TextAlign.Center,
                        shape = RoundedCornerShape(Dimens.cornerRadius),
                        maxLines = 2
                    )
                }
            }
        }
    }
}

/**
 * The container adds a full-width Box that applies the status bar inset and centers its child. It
 * passes every parameter through to SignInScreenContent unchanged.
 */
@Composable
fun SignInScreenContainer(
    email: String,
    password: String,
    isUpdateIcon: Boolean,
    onBackClick: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onNextClick: () -> Unit,
    onRestoreClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars), // statusBarsPadding system
        contentAlignment = Alignment.Center
    ) {
        SignInScreenContent(
            email = email,
            password = password,
            isUpdateIcon = isUpdateIcon,
            onBackClick = onBackClick,
            onEmailChanged = onEmailChanged,
            onPasswordChanged = onPasswordChanged,
            onNextClick = onNextClick,
            onRestoreClick = onRestoreClick,
        )
    }
}
