/*
 * Renders one of two Compose screens, chosen by kind, from a ScreenState and a single event
 * handler. The caller passes the state as subject and the handler as callback. Each branch starts
 * a LaunchedEffect, shows a progress dialog while the state is a LoadingState, then reads the
 * screen's fields from state.value() and composes sheets and the screen container. Every user
 * action becomes an event object sent back through the handler, so the screen keeps no state of
 * its own and the handler's owner decides what happens next.
 */
package app.guide


import com.brivofen.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import app.host.NavBackStackActions
import app.passwordreset.PasswordResetState
import app.passwordreset.ResendEmailEvent
import app.passwordreset.ResetBackEvent
import app.passwordreset.ResetPasswordEffect
import app.passwordreset.ResetPasswordScreenContainer
import app.passwordreset.ResetSubmitEvent
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.session.MenuScreenContainer
import app.session.OnAddMoreDays
import app.session.OnContactClick
import app.session.OnGetPremiumClick
import app.session.OnLogoutClick
import app.session.OnLogoutSheetDismiss
import app.session.OnManageSubscriptionClick
import app.session.OnPremiumBenefitsCloseClick
import app.session.OnPremiumDialogUpgradeClick
import app.session.OnRateAppSheetDismiss
import app.session.OnShareClick
import app.session.OnSignOutClick
import app.session.OnSubscriptionPlanClick
import app.session.OpenScreen
import app.session.SetNotOnTvCoroutine
import app.session.State as MenuState
import app.helpers.CommonUtils
import app.ui.screens.ProgressAlertDialog
import app.compose.util.PremiumBenefitsModalBottomSheet
import app.util4.AppUtils
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState

/**
 * Captured holds a different type per kind: a NavHostController for 1 (the menu screen) and a
 * reset e-mail String for 2 (the reset-password screen). A mismatch fails with
 * ClassCastException. The guide and servers kinds live in [GuideServersContentWrapper].
 */
class ComposableContentWrapper(
    private val captured: Any,
    private val kind: Int
) {
    /**
     * The cast of callback to a function type only checks that it is a one-argument function,
     * because parameter types are erased. A handler that expects a narrower type fails later, when
     * an event reaches it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(subject: Any, callback: Any) {
        // kind is fixed at construction, so every recomposition takes the same branch. Any value
        // other than 1 or 2 throws as soon as this is composed.
        when (kind) {
            1 -> {
                val state = subject as ScreenState<*>
                val h = callback as (Any?) -> Unit
                // Keyed on Unit, the effect launches once when this branch enters composition and
                // is cancelled when it leaves. Later recompositions build a new
                // SetNotOnTvCoroutine with the current handler but do not relaunch it, so the
                // running effect keeps the first h.
                LaunchedEffect(Unit, SetNotOnTvCoroutine(h, null) as suspend CoroutineScope.() -> Unit)

                // The dialog is drawn on top of the rest of the branch, not instead of it. The
                // casts below still run while loading, so value() must be a MenuState then too.
                if (state is LoadingState) {
                    ProgressAlertDialog()
                }
                // From here on, state.value() must be a MenuState, or the first cast throws.
                val rateSheetVisibility = (state.value() as MenuState).rateAppSheetVisibility

                // "Yes" opens the rating form; "no" and closing only hide the sheet.
                CommonUtils.RateAppSheet(
                    isVisible = rateSheetVisibility,
                    onYes = {
                        h(OnRateAppSheetDismiss)
                        h(OpenScreen("rate_screen_route"))
                    },
                    onNot = { h(OnRateAppSheetDismiss) },
                    onClose = { h(OnRateAppSheetDismiss) }
                )
                val logoutSheetVisibility = (state.value() as MenuState).logoutSheetVisibility
                // Only the primary button logs out; the cancel button and closing the sheet both
                // send OnLogoutSheetDismiss.
                MessageBoxSheet(
                    visible = logoutSheetVisibility,
                    title = stringResource(R.string.popup_logout),
                    description = stringResource(R.string.logout_why_are_you),
                    primaryAction = MessageBoxButton(
                        testId = "id_logout_popup_primary_action",
                        titleRes = R.string.logout,
                        action = { h(OnLogoutClick) }
                    ),
                    secondaryAction = MessageBoxButton(
                        testId = "id_logout_popup_secondary_action",
                        titleRes = R.string.popup_cancel,
                        action = { h(OnLogoutSheetDismiss) }
                    ),
                    onClose = { h(OnLogoutSheetDismiss) }
                )
                // Premium benefits dialog
                val showPremiumBenefitsSheet = (state.value() as MenuState).premiumBenefitsSheetVisibility
                // The light sheet of PremiumBenefitsDialog (isDarkTheme false), without the close
                // button.
                PremiumBenefitsModalBottomSheet(
                    showPremiumBenefitsSheet,
                    { h(OnPremiumDialogUpgradeClick) },
                    { h(OnPremiumBenefitsCloseClick) },
                    false
                )
                // value() is cast again for each field. The back action below casts captured to
                // NavHostController only when it is clicked, so a wrong captured type shows up at
                // that click rather than at composition.
                val account = (state.value() as MenuState).account
                val isPremium = (state.value() as MenuState).isPremium
                val hasSubscription = (state.value() as MenuState).hasSubscription
                // Passed by position (see MenuScreenContainer). The sign-in/sign-out button follows
                // the same rule as its label: no account or an invalid e-mail signs in.
                MenuScreenContainer(
                    account, isPremium, hasSubscription,
                    { NavBackStackActions(captured as NavHostController, 7).invoke() },
                    {
                        // For example, a null account or one with isEmailInvalid true opens
                        // sign_in_route, while an account with a valid e-mail sends
                        // OnSignOutClick. account is the value read in this composition.
                        if (account == null || account.isEmailInvalid) {
                            h(OpenScreen("sign_in_route"))
                        } else {
                            h(OnSignOutClick)
                        }
                    },
                    { email -> h(OnAddMoreDays(email as String)) },
                    { h(OnManageSubscriptionClick) },
                    { h(OnGetPremiumClick) },
                    { route -> h(OpenScreen(route as String)) },
                    { h(OnContactClick) },
                    { h(OnShareClick) },
                    { h(OnSubscriptionPlanClick.INSTANCE) }
                )
            }
            2 -> {
                val state = subject as ScreenState<*>
                val h = callback as (Any?) -> Unit
                // Unlike kind 1, captured is cast at composition, so a value that is not a String
                // fails at once.
                val resetCode = captured as String
                // Keyed on resetCode, the effect restarts only when that string changes, and the
                // previous run is cancelled first.
                LaunchedEffect(resetCode, ResetPasswordEffect(resetCode, h, null))

                if (state is LoadingState)
                    ProgressAlertDialog()
                val resetSuccessSheetVisibility =
                    (state.value() as PasswordResetState).resetSuccessSheetVisibility
                // Confirming the success sheet sends ResetSubmitEvent, while the screen's submit
                // button below sends ResendEmailEvent.
                AppUtils.ResetPasswordSuccessSheet(resetSuccessSheetVisibility) { h(ResetSubmitEvent) }

                // The screen turns the typed text into OnEmailTextChanged itself, so the handler
                // goes in as it is.
                ResetPasswordScreenContainer(
                    input2Value = (state.value() as PasswordResetState).email,
                    hasFocusEmail = (state.value() as PasswordResetState).highlightInputField,
                    onBackNavigation = { h(ResetBackEvent) },
                    onEmailChange = h,
                    onSubmitClick = { h(ResendEmailEvent) }
                )

            }
            else -> throw IllegalArgumentException("ComposableContentWrapper has no kind $kind")
        }
    }
}
