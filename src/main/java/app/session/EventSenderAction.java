/*
 * Turns a numeric index into a zero-argument action. When invoked, it picks one fixed event
 * singleton by the index given at construction, hands it to the stored callback and returns Unit.
 * One class therefore serves buttons on the menu, purchase, proxy, password-reset, sign-in, policy
 * and sign-up screens, all through one switch. Changing which number maps to which event changes
 * every caller built with that number, so new events are safest added as new indices rather than
 * by renumbering.
 */
package app.session;

import app.menu.proxy.AboutEvent;
import app.menu.proxy.ProxyBackEvent;
import app.menu.proxy.ProxyInfoEvent;
import app.menu.proxy.ProxyRefreshEvent;
import app.menu.proxy.ProxySelectEvent;
import app.menu.proxy.ProxyToggleEvent;
import app.passwordreset.ResendEmailEvent;
import app.passwordreset.ResetBackEvent;
import app.passwordreset.ResetSubmitEvent;
import app.policy.PolicyAcceptEvent;
import app.policy.PolicyBackEvent;
import app.policy.PolicyDeclineEvent;
import app.purchase.CloseEvent;
import app.purchase.ContinueEvent;
import app.purchase.OpenTermsEvent;
import app.purchase.RetryEvent;
import app.signin.NavigateHome;
import app.signin.OnForgotPasswordClick;
import app.signup.OnSuccessContinue;
import app.signup.OnNavigateHome;
import app.signup.OnSuccessSheetDismiss;
import app.signup.OnSignUpClick;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class EventSenderAction implements Function0 {
    /**
     * Set once at construction and never changed; it decides which event every invoke call sends.
     */
    public final /* synthetic */ int index;
    /**
     * Receives the chosen event; whatever it returns is discarded, because invoke always returns
     * Unit.
     */
    public final /* synthetic */ Function1 callback;

    /**
     * Arguments come callback first, then index, the reverse of the field order.
     */
    public /* synthetic */ EventSenderAction(Function1 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each case reads a singleton INSTANCE, so repeated invocations deliver the same object
        // rather than a new event each time.
        switch (index) {
            // Indices 0 to 6 send events from this same package, such as OnAccountClick and
            // OnRateAppClick.
            case 0:
                PremiumConfig event = PremiumConfig.INSTANCE;
                callback.invoke(event);
                return Unit.INSTANCE;
            case 1:
                OnAccountClick event2 = OnAccountClick.INSTANCE;
                callback.invoke(event2);
                return Unit.INSTANCE;
            case 2:
                OnFeedbackClick event3 = OnFeedbackClick.INSTANCE;
                callback.invoke(event3);
                return Unit.INSTANCE;
            case 3:
                OnSubscriptionPlanClick event4 = OnSubscriptionPlanClick.INSTANCE;
                callback.invoke(event4);
                return Unit.INSTANCE;
            case 4:
                SettingsState event5 = SettingsState.INSTANCE;
                callback.invoke(event5);
                return Unit.INSTANCE;
            case 5:
                ProtocolType event6 = ProtocolType.INSTANCE;
                callback.invoke(event6);
                return Unit.INSTANCE;
            case 6:
                OnRateAppClick event7 = OnRateAppClick.INSTANCE;
                callback.invoke(event7);
                return Unit.INSTANCE;
            // Indices 7 to 10 send events from the purchase screen package.
            case 7:
                CloseEvent event8 = CloseEvent.INSTANCE;
                callback.invoke(event8);
                return Unit.INSTANCE;
            case 8:
                RetryEvent event9 = RetryEvent.INSTANCE;
                callback.invoke(event9);
                return Unit.INSTANCE;
            case 9:
                ContinueEvent event10 = ContinueEvent.INSTANCE;
                callback.invoke(event10);
                return Unit.INSTANCE;
            case 10:
                OpenTermsEvent event11 = OpenTermsEvent.INSTANCE;
                callback.invoke(event11);
                return Unit.INSTANCE;
            // Indices 11 to 17 send events from the proxy menu package.
            case 11:
                ProxyBackEvent event12 = ProxyBackEvent.INSTANCE;
                callback.invoke(event12);
                return Unit.INSTANCE;
            case 12:
                ProxyToggleEvent event13 = ProxyToggleEvent.INSTANCE;
                callback.invoke(event13);
                return Unit.INSTANCE;
            case 13:
                ProxySelectEvent event14 = ProxySelectEvent.INSTANCE;
                callback.invoke(event14);
                return Unit.INSTANCE;
            case 14:
                ProxyInfoEvent event15 = ProxyInfoEvent.INSTANCE;
                callback.invoke(event15);
                return Unit.INSTANCE;
            case 15:
                ProxyInfoEvent event16 = ProxyInfoEvent.INSTANCE;
                callback.invoke(event16);
                return Unit.INSTANCE;
            case 16:
                ProxyRefreshEvent event17 = ProxyRefreshEvent.INSTANCE;
                callback.invoke(event17);
                return Unit.INSTANCE;
            case 17:
                AboutEvent event18 = AboutEvent.INSTANCE;
                callback.invoke(event18);
                return Unit.INSTANCE;
            // Indices 18 to 20 send events from the password reset package.
            case 18:
                ResetSubmitEvent event19 = ResetSubmitEvent.INSTANCE;
                callback.invoke(event19);
                return Unit.INSTANCE;
            case 19:
                ResetBackEvent event20 = ResetBackEvent.INSTANCE;
                callback.invoke(event20);
                return Unit.INSTANCE;
            case 20:
                ResendEmailEvent event21 = ResendEmailEvent.INSTANCE;
                callback.invoke(event21);
                return Unit.INSTANCE;
            // Indices 21 and 22 send events from the sign-in package.
            case 21:
                NavigateHome event22 = NavigateHome.INSTANCE;
                callback.invoke(event22);
                return Unit.INSTANCE;
            case 22:
                OnForgotPasswordClick event23 = OnForgotPasswordClick.INSTANCE;
                callback.invoke(event23);
                return Unit.INSTANCE;
            // Indices 23 to 25 send events from the policy package.
            case 23:
                PolicyAcceptEvent event24 = PolicyAcceptEvent.INSTANCE;
                callback.invoke(event24);
                return Unit.INSTANCE;
            case 24:
                PolicyDeclineEvent event25 = PolicyDeclineEvent.INSTANCE;
                callback.invoke(event25);
                return Unit.INSTANCE;
            case 25:
                PolicyBackEvent event26 = PolicyBackEvent.INSTANCE;
                callback.invoke(event26);
                return Unit.INSTANCE;
            // Indices 26 to 28 send sign-up events; the default case supplies the remaining
            // sign-up event.
            case 26:
                OnSuccessContinue event27 = OnSuccessContinue.INSTANCE;
                callback.invoke(event27);
                return Unit.INSTANCE;
            case 27:
                OnSuccessSheetDismiss event28 = OnSuccessSheetDismiss.INSTANCE;
                callback.invoke(event28);
                return Unit.INSTANCE;
            case 28:
                OnNavigateHome event29 = OnNavigateHome.INSTANCE;
                callback.invoke(event29);
                return Unit.INSTANCE;
            // Every index not listed, including negative values and anything above 28, sends
            // OnSignUpClick (the sign-up button).
            default:
                OnSignUpClick event30 = OnSignUpClick.INSTANCE;
                callback.invoke(event30);
                return Unit.INSTANCE;
        }
    }
}
