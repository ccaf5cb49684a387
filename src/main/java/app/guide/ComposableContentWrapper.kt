package app.guide


import com.brivofen.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import app.config.sync.ServerInfo
import app.host.NavBackStackActions
import app.passwordreset.PasswordResetState
import app.passwordreset.ResetPasswordEffect
import app.passwordreset.ResetPasswordScreenContainer
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.servers.ui.ServersScreenContent
import app.session.EventSenderAction
import app.session.MenuScreenContainer
import app.session.MenuState
import app.session.SetNotOnTvCoroutine
import app.settings.ui.IndexedEventHandler
import app.helpers.CommonUtils
import app.ui.screens.ProgressAlertDialog
import app.util2.PremiumBenefitsDialog
import app.viewmodel.main.BoolStateViewModel
import sheet.ResetPasswordSuccessSheet
import app.viewmodel.state.DebugPanelReadyState
import app.viewmodel.state.ScreenState

/**
 * Captured holds a different type per kind: a () -> Unit for 0, a NavHostController for 1, a reset
 * code String for 2, and a BoolStateViewModel for any other value. A mismatch fails with
 * ClassCastException.
 */
class ComposableContentWrapper(
    private val captured: Any,
    private val kind: Int
) {
    /**
     * Function-type casts only check the arity at runtime. A one-argument lambda with another
     * parameter type passes here and fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(subject: Any, callback: Any) {
        // Every kind other than 0, 1 and 2, negatives included, falls through to the servers
        // screen.
        when (kind) {
            0 -> {
                // This branch never reads subject or callback.
                ConfigGuideContent((captured as () -> Unit))
            }
            1 -> {
                val state = subject as ScreenState<*>
                val h = callback as (Any?) -> Unit
                // Keyed on Unit, so the effect starts once when this branch enters composition and
                // is not restarted on recomposition.
                LaunchedEffect(Unit, SetNotOnTvCoroutine(h, null) as suspend CoroutineScope.() -> Unit)

                if (state is DebugPanelReadyState) {
                    ProgressAlertDialog()
                }
                // From here on, state.value() must be a MenuState, or the first cast throws.
                val rateSheetVisibility = (state.value() as MenuState).rateAppSheetVisibility
                val rateAppDismissAction = EventSenderAction(h, 6)
                val rateConfirmAction = ServerInfo(h, 23)
                val rateLaterAction = ServerInfo(h, 24)

                CommonUtils.RateAppSheet(
                    isVisible = rateSheetVisibility,
                    onYes = rateConfirmAction,
                    onNot = rateLaterAction,
                    onClose = rateAppDismissAction
                )
                val logoutSheetVisibility = (state.value() as MenuState).logoutSheetVisibility
                MessageBoxSheet(
                    visible = logoutSheetVisibility,
                    title = stringResource(R.string.popup_logout),
                    description = stringResource(R.string.logout_why_are_you),
                    primaryAction = MessageBoxButton(
                        testId = "id_logout_popup_primary_action",
                        titleRes = R.string.logout,
                        action = ServerInfo(h, 25)
                    ),
                    secondaryAction = MessageBoxButton(
                        testId = "id_logout_popup_secondary_action",
                        titleRes = R.string.popup_cancel,
                        action = ServerInfo(h, 26)
                    ),
                    onClose = ServerInfo(h, 27)
                )
                // Premium benefits dialog
                val showPremiumBenefitsSheet = (state.value() as MenuState).premiumBenefitsSheetVisibility
                // The trailing false is passed by position after named-style arguments, so it must
                // stay fourth.
                PremiumBenefitsDialog(
                    showPremiumBenefitsSheet,
                    ServerInfo(h, 28),
                    ServerInfo(h, 29),
                    false
                )
                val menuState = (state.value() as MenuState).account
                val isPremium = (state.value() as MenuState).isPremium
                val hasSubscription = (state.value() as MenuState).hasSubscription
                MenuScreenContainer(
                    menuState, isPremium, hasSubscription,
                    navigateAction = NavBackStackActions(captured as NavHostController, 7),
                    onVpnPermissionSettings = EventSenderAction(h, 0),
                    onUpdateSettings = IndexedEventHandler(h, 15),
                    onSwitchProfile = EventSenderAction(h, 1),
                    onLogout = EventSenderAction(h, 2),
                    onUpdatePassword = IndexedEventHandler(h, 16),
                    onPrivacyPolicy = EventSenderAction(h, 3),
                    onTermsConditions = EventSenderAction(h, 4),
                    onAppVersion = EventSenderAction(h, 5)
                )
            }
            2 -> {
                val state = subject as ScreenState<*>
                val h = callback as (Any?) -> Unit
                val resetCode = captured as String
                // Keyed on the reset code, so a different code cancels the running effect and
                // starts a new one.
                LaunchedEffect(resetCode, ResetPasswordEffect(resetCode, h, null))

                if (state is DebugPanelReadyState)
                    ProgressAlertDialog()
                val resetSuccessSheetVisibility =
                    (state.value() as PasswordResetState).resetSuccessSheetVisibility
                ResetPasswordSuccessSheet(resetSuccessSheetVisibility, EventSenderAction(h, 18))

                ResetPasswordScreenContainer(
                    email = (state.value() as PasswordResetState).email,
                    highlightInputField = (state.value() as PasswordResetState).highlightInputField,
                    onNewPassword = EventSenderAction(h, 19),
                    onFieldChange = IndexedEventHandler(h, 18),
                    onBack = EventSenderAction(h, 20)
                )

            }
            else -> {
                ServersScreenContent(subject as ScreenState<*>, callback as (Any?) -> Unit, captured as BoolStateViewModel)
            }

        }
    }
}
