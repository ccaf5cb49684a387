/*
 * Supplies the composable content for several screens through one Function4, with an integer id
 * choosing the screen. Each branch casts its four arguments to a screen state, an event handler,
 * the Composer and a change mask. It then works out whether the state and the handler differ from
 * the previous pass, and either skips its group or builds the screen. When it builds, each
 * callback is made from the same event handler inside its own replace group, remembered in the
 * composer's slot table and handed to a screen container together with fields read from the state.
 * The composer reads those slots by position, so the order of the groups in a branch must stay the
 * same from pass to pass.
 */
package app.ui.compose;

import app.settings.ui.ActionCallback;
import app.settings.ui.ActionMapper;

import app.compose.util.AppComposeUtils;

import app.exceptions.ui.AppExceptionsScreenKt;

import app.ui.screens.ProgressAlertDialogKt;

import app.home.EventDispatch;

import app.session.EventSenderAction;

import app.faq.FaqScreenKt;
import faq.FaqScreenState;

import handlers.EventHandlerLambda;

import lists.ItemList;

import menu.ToolbarMenuItems;

import app.premium.MessageBoxButton;
import app.premium.MessageBoxComponents;

import kotlin.Unit;

import app.policy.PolicyScreenKt;

import pelrivio.PelriVioScreens;

import result.ResultHelper;

import app.viewmodel.state.LoadingState;
import app.viewmodel.state.ScreenState;

import app.signup.DebugPanelEventLambda;
import app.signup.SignInState;
import app.signup.SignUpScreenKt;
import signup.SignUpScreenStartEffect;

import app.purchase.CheckoutState;
import app.purchase.Function2Adapter;
import app.purchase.SubscriptionScreenKt;

import util.ParamChecks;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.brivofen.globalconfig.build.FlavorBuildType;

/**
 * Screen content lambdas taking (state, eventHandler, composer, changed); the screen is chosen by {@link #screenId}.
 */
public final class ScreenLambda implements kotlin.jvm.functions.Function4 {
    /**
     * Picks the branch in invoke. 0 builds the all-apps container, 1 the exceptions container, 2
     * the subscription screen, 3 the policy screen, 4 the sign-up screen and 5 the privacy bottom
     * sheet. Every other value, including negatives, falls to the default branch, which builds the
     * FAQ screen. The field is final and set only in the constructor, so one instance renders one
     * screen for its whole life.
     */
    public final int screenId;

    /**
     * Accepts any int without a range check. An id outside 0 to 5 is not rejected; it silently
     * selects the FAQ branch.
     */
    public ScreenLambda(int screenId) {
        this.screenId = screenId;
    }

    /**
     * Every branch reads the arguments as (ScreenState, kotlin.jvm.functions.Function1 handler, Composer, change mask) and
     * returns Unit.INSTANCE. A wrong argument type fails with ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object stateArg, Object handlerArg, Object composerArg, Object changedArg) {
        // Each case ends in its own return, so no branch falls through into the next. Adding a
        // screen means adding a case before the default, or the new id will render the FAQ screen.
        switch (this.screenId) {
            case 0: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                // The boxed mask is unboxed here, and the argument values are passed together with
                // their names. The int that comes back seeds the dirty mask built below.
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                int dirty = changed;
                // Bits 1 and 2 (mask 6) carry what the caller already knows about the state. When
                // both are clear the state is compared here. With bit 3 (8) clear it is compared
                // by equality through changed; with bit 3 set it is compared by identity through
                // changedInstance. For example, changed 0 with a new state gives (4) | 0 = 4, and
                // an unchanged state gives 2.
                if ((changed & 6) == 0) {
                    dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
                }
                // The handler occupies the next slot, bits 4 and 5 (mask 48). If the caller gave
                // no answer, 32 marks a new handler instance and 16 marks the same one. For
                // example, dirty 4 with a reused handler becomes 4 | 16 = 20.
                if ((changed & 48) == 0) {
                    dirty |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                // The branch may skip only when dirty masked with 147 equals 146, meaning bit 0 is
                // clear, the state bits read 2 (same), the handler bits read 16 (same) and bit 128
                // is set. Worked case: 2|16|128 = 146, and 146 & 147 = 146, so the body is skipped
                // if the composer is skipping. A changed state gives 4|16|128 = 148, and 148 & 147
                // = 144, so the body runs.
                if ((dirty & 147) != 146 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Tracing is opened only while a trace is in progress, and it is closed
                        // under the same check after the container call. Any early return added
                        // between the two would leave the trace event unbalanced.
                        ComposerKt.traceEventStart(1768590713, dirty, -1, "com.brivofen.feature.appexceptions.presentation.all.AllAppsScreen.<anonymous> (AllAppsScreen.kt:78)");
                    }
                    // Each remembered callback sits in its own replace group. This keeps its slot
                    // at a fixed position, so the next pass reads back the same object.
                    composer.startReplaceGroup(5004770);
                    // Mask 112 covers the handler bits. The test is true only when they read 32,
                    // that is, when the handler instance is new. For example, dirty 36 gives 36 &
                    // 112 = 32, which is true; dirty 20 gives 16, which is false.
                    boolean handlerChanged = (dirty & 112) == 32;
                    Object rememberedValue = composer.rememberedValue();
                    // The callback is rebuilt when the handler changed or when the slot is empty
                    // on the first composition. Otherwise the stored object is reused, so the
                    // container sees the same callback instance and can skip on it.
                    if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new EventDispatch(eventHandler, 22);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The remembered slot must hold an kotlin.jvm.functions.Function0. A group reordering that puts
                    // another type here throws at this cast.
                    kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // A second group with the same key follows the first. The two are told apart
                    // only by their position, so reordering these blocks would hand each cast the
                    // other slot's object.
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (dirty & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ActionMapper(eventHandler, 6);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function1 onAppToggle = (kotlin.jvm.functions.Function1) rememberedValue2;
                    composer.endReplaceGroup();
                    // dirty & 14 keeps only bits 1 to 3, the state's slot, and passes them as the
                    // container's mask for its first argument, the state. For example, dirty 36
                    // gives 36 & 14 = 4, which tells the container the state changed. The
                    // callbacks are left for the container to compare itself.
                    AllAppsScreenKt.AllAppsScreenContainer(state, onBack, onAppToggle, composer, dirty & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // While skipping, nothing here is re-run. The content emitted on the last full
                    // pass, including the remembered callbacks, stays in place.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                int dirty = changed;
                if ((changed & 6) == 0) {
                    dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                if ((dirty & 147) != 146 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1000022060, dirty, -1, "com.brivofen.feature.appexceptions.presentation.excepted.AppExceptionsScreen.<anonymous> (AppExceptionsScreen.kt:69)");
                    }
                    // Three remember groups follow in fixed order: two Function0 callbacks built
                    // from EventDispatch and one Function1 built from ActionMapper. Each is
                    // rebuilt only when the handler instance changes.
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged = (dirty & 112) == 32;
                    Object rememberedValue = composer.rememberedValue();
                    if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new EventDispatch(eventHandler, 23);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (dirty & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new EventDispatch(eventHandler, 24);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 onAddClick = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged3 = (dirty & 112) == 32;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (handlerChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ActionMapper(eventHandler, 7);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function1 onAppToggle = (kotlin.jvm.functions.Function1) rememberedValue3;
                    composer.endReplaceGroup();
                    // As in the all-apps branch, only the state's mask bits are forwarded. Here
                    // the container takes the state plus three callbacks in positional order.
                    AppExceptionsScreenKt.AppExceptionsScreenContainer(state, onBack, onAddClick, onAppToggle, composer, dirty & 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                int dirty = changed;
                if ((changed & 6) == 0) {
                    dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                if ((dirty & 147) != 146 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(3784972, dirty, -1, "com.brivofen.feature.subscription.presentation.SubscriptionScreen.<anonymous> (SubscriptionScreen.kt:91)");
                    }
                    // This group wraps the dialog block, which may or may not run. Every group
                    // after it therefore starts at the same slot position whether the dialog is
                    // shown or not.
                    composer.startReplaceGroup(-657607447);
                    // The state's value is cast to CheckoutState on each read here. A value of any
                    // other type throws ClassCastException during composition.
                    if (((CheckoutState) state.getValue()).shouldShowVerificationFailureDialog) {
                        // The context is read from the composition local. The resource strings
                        // below are resolved on every pass while the failure flag is set.
                        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                        String title = StringResources_androidKt.stringResource(2131887592, composer, 0);
                        String primaryButton = StringResources_androidKt.stringResource(2131887577, composer, 0);
                        String secondaryButton = StringResources_androidKt.stringResource(2131887576, composer, 0);
                        composer.startReplaceGroup(5004770);
                        boolean handlerChanged = (dirty & 112) == 32;
                        Object rememberedValue = composer.rememberedValue();
                        if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new EventSenderAction(eventHandler, 7);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        kotlin.jvm.functions.Function0 onPrimaryClick = (kotlin.jvm.functions.Function0) rememberedValue;
                        composer.endReplaceGroup();
                        // This group remembers a callback keyed on two inputs, the context and the
                        // title. The single | makes both comparisons run on every pass. Each
                        // comparison reads and stores a slot, so a short-circuit || would leave
                        // the second slot unvisited whenever the context changed, and later slots
                        // would misalign.
                        composer.startReplaceGroup(-1633490746);
                        boolean contextOrTitleChanged = composer.changedInstance(context) | composer.changed(title);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (contextOrTitleChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                            // The secondary click callback captures the context and the title. It
                            // is rebuilt when either one changes, and it does not depend on the
                            // event handler.
                            rememberedValue2 = new ActionCallback(9, context, title);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        kotlin.jvm.functions.Function0 onSecondaryClick = (kotlin.jvm.functions.Function0) rememberedValue2;
                        composer.endReplaceGroup();
                        AppComposeUtils.CustomAlertDialog(primaryButton, secondaryButton, null, null, 0, 0, onPrimaryClick, null, onSecondaryClick, null, composer, 0, 700);
                    }
                    // This closes the dialog group on both paths, after the dialog was drawn and
                    // after it was skipped. That is why the end call sits outside the if.
                    composer.endReplaceGroup();
                    // The subscription container receives selected fields rather than the state
                    // itself: the offers and the build flavor, each read from a fresh getValue
                    // cast.
                    ToolbarMenuItems offers = ((CheckoutState) state.getValue()).offers;
                    FlavorBuildType flavorBuildType = ((CheckoutState) state.getValue()).flavorBuildType;
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged3 = (dirty & 112) == 32;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (handlerChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new EventSenderAction(eventHandler, 8);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 onCloseClick = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged4 = (dirty & 112) == 32;
                    Object rememberedValue4 = composer.rememberedValue();
                    if (handlerChanged4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        // Offer selection takes two arguments, so this callback is a Function2
                        // adapter around the handler instead of a Function0.
                        rememberedValue4 = new Function2Adapter(eventHandler, 0);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    kotlin.jvm.functions.Function2 onOfferSelected = (kotlin.jvm.functions.Function2) rememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged5 = (dirty & 112) == 32;
                    Object rememberedValue5 = composer.rememberedValue();
                    if (handlerChanged5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new EventSenderAction(eventHandler, 9);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    kotlin.jvm.functions.Function0 onRestoreClick = (kotlin.jvm.functions.Function0) rememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged6 = (dirty & 112) == 32;
                    Object rememberedValue6 = composer.rememberedValue();
                    if (handlerChanged6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new EventSenderAction(eventHandler, 10);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    kotlin.jvm.functions.Function0 onTermsClick = (kotlin.jvm.functions.Function0) rememberedValue6;
                    composer.endReplaceGroup();
                    // A mask of 0 reports nothing known about any argument, so the container
                    // compares each argument itself. The loading dialog composed next draws after
                    // it.
                    SubscriptionScreenKt.SubscriptionScreenContainer(offers, flavorBuildType, onCloseClick, onOfferSelected, onRestoreClick, onTermsClick, composer, 0);
                    // The progress dialog is composed only while the state is a
                    // LoadingState. It is emitted after the container.
                    if (state instanceof LoadingState) {
                        ProgressAlertDialogKt.ProgressAlertDialog(null, null, composer, 0, 3);
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                // This branch never reads the state; it is unboxed only to be checked alongside
                // the handler.
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                // With the state ignored, only the handler slot is filled in. The mask is updated
                // in place, and no separate dirty copy is kept.
                if ((changed & 48) == 0) {
                    changed |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                // Mask 145 drops the state bits and keeps bit 0, the handler bits and bit 128.
                // Worked case: 16|128 = 144, and 144 & 145 = 144, so the body may skip. A new
                // handler gives 32|128 = 160, and 160 & 145 = 128, so the body runs.
                if ((changed & 145) != 144 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1034968481, changed, -1, "com.brivofen.feature.pool.presentation.PolicyScreen.<anonymous> (PolicyScreen.kt:73)");
                    }
                    // Three Function0 callbacks are remembered in order, for back, accept and
                    // decline. The order of the groups must match across passes.
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged = (changed & 112) == 32;
                    Object rememberedValue = composer.rememberedValue();
                    if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new EventSenderAction(eventHandler, 23);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onBackClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (changed & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new EventSenderAction(eventHandler, 24);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 onAcceptClick = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged3 = (changed & 112) == 32;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (handlerChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new EventSenderAction(eventHandler, 25);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 onDeclineClick = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    // The policy container takes only callbacks, so a mask of 0 is passed and no
                    // state bits are forwarded.
                    PolicyScreenKt.PolicyScreenContainer(onBackClick, onAcceptClick, onDeclineClick, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                int dirty = changed;
                if ((changed & 6) == 0) {
                    dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                // The same Unit instance serves as the effect key below and as this branch's
                // return value.
                Unit unit = Unit.INSTANCE;
                if ((dirty & 147) != 146 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1496985083, dirty, -1, "com.brivofen.feature.auth.presentation.signup.SignUpScreen.<anonymous> (SignUpScreen.kt:67)");
                    }
                    composer.startReplaceGroup(-1633490746);
                    // Besides the handler bits, the constant false is stored and compared in a
                    // slot each pass. Once stored, it never differs, so in steady state only a new
                    // handler instance rebuilds the effect block.
                    boolean effectChanged = (dirty & 112) == 32 | composer.changed(false);
                    Object rememberedValue = composer.rememberedValue();
                    if (effectChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        // The effect block captures the handler and receives null as its second
                        // argument. It is stored as a Function2 and handed to LaunchedEffect.
                        rememberedValue = new SignUpScreenStartEffect(eventHandler, null);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function2 startEffect = (kotlin.jvm.functions.Function2) rememberedValue;
                    composer.endReplaceGroup();
                    // The effect is keyed on the constant Unit.INSTANCE. It starts when this content
                    // enters composition and is not restarted by recomposition, so a rebuilt
                    // startEffect does not relaunch it.
                    EffectsKt.LaunchedEffect(unit, startEffect, composer, 6);
                    // This group wraps the conditional loading dialog. The success sheet and the
                    // form that follow therefore keep their slot positions whether or not the
                    // state is loading.
                    composer.startReplaceGroup(-211374714);
                    if (state instanceof LoadingState) {
                        ProgressAlertDialogKt.ProgressAlertDialog(null, null, composer, 0, 3);
                    }
                    composer.endReplaceGroup();
                    // The sheet's visibility flag and the email are read from the state's value
                    // cast to SignInState. A value of another type throws at this cast.
                    boolean signUpSuccessSheetVisibility = ((SignInState) state.getValue()).signUpSuccessSheetVisibility;
                    String sheetEmail = ((SignInState) state.getValue()).email;
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged = (dirty & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new EventSenderAction(eventHandler, 26);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 onSheetConfirm = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (dirty & 112) == 32;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new EventSenderAction(eventHandler, 27);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 onSheetDismiss = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    // The result sheet is called on every pass with the visibility flag as an
                    // argument, so showing or hiding it is left to showResult rather than to an if
                    // here.
                    ResultHelper.showResult(signUpSuccessSheetVisibility, sheetEmail, onSheetConfirm, onSheetDismiss, composer, 0);
                    // The email is read again for the form, with a fresh getValue and cast. The
                    // sheet and the form each see the value current at their own read.
                    String email = ((SignInState) state.getValue()).email;
                    boolean highlightInputField = ((SignInState) state.getValue()).highlightInputField;
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged3 = (dirty & 112) == 32;
                    Object rememberedValue4 = composer.rememberedValue();
                    if (handlerChanged3 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new EventSenderAction(eventHandler, 28);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    kotlin.jvm.functions.Function0 onBackClick = (kotlin.jvm.functions.Function0) rememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged4 = (dirty & 112) == 32;
                    Object rememberedValue5 = composer.rememberedValue();
                    if (handlerChanged4 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new ActionMapper(eventHandler, 24);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    kotlin.jvm.functions.Function1 onEmailChange = (kotlin.jvm.functions.Function1) rememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged5 = (dirty & 112) == 32;
                    Object rememberedValue6 = composer.rememberedValue();
                    if (handlerChanged5 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new EventSenderAction(eventHandler, 29);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    kotlin.jvm.functions.Function0 onSignUpClick = (kotlin.jvm.functions.Function0) rememberedValue6;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged6 = (dirty & 112) == 32;
                    Object rememberedValue7 = composer.rememberedValue();
                    if (handlerChanged6 || rememberedValue7 == Composer.Companion.getEmpty()) {
                        rememberedValue7 = new DebugPanelEventLambda(eventHandler, 0);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    kotlin.jvm.functions.Function0 onSignInClick = (kotlin.jvm.functions.Function0) rememberedValue7;
                    composer.endReplaceGroup();
                    // The form receives the email, the highlight flag and four callbacks in
                    // positional order. The Function1 email handler sits between Function0
                    // callbacks, so a misplaced argument shows up as a type error only for that
                    // one.
                    SignUpScreenKt.SignUpScreenContainer(email, highlightInputField, onBackClick, onEmailChange, onSignUpClick, onSignInClick, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                // The local unit is returned, which is the same Unit.INSTANCE the other branches
                // return.
                return unit;
            }
            case 5: {
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                // The state's name is passed as it stands. The state is not read anywhere in this
                // branch; only the handler takes part in skipping and in the callbacks.
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "$unused$var$", eventHandler, "eventHandler");
                if ((changed & 48) == 0) {
                    changed |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                // The same 145/144 test as the policy branch: the body skips only when the handler
                // is reused, bit 0 is clear and bit 128 is set.
                if ((changed & 145) != 144 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(686864457, changed, -1, "com.brivofen.feature.pool.presentation.bottomsheet.PrivacyBottonSheetScreen.<anonymous> (PrivacyBottonSheetScreen.kt:62)");
                    }
                    // Two Function0 callbacks, for accept and dismiss, are remembered in order.
                    // Each is rebuilt only when the handler bits read 32.
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged = (changed & 112) == 32;
                    Object rememberedValue = composer.rememberedValue();
                    if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DebugPanelEventLambda(eventHandler, 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onAcceptClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (changed & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new DebugPanelEventLambda(eventHandler, 2);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    // The privacy container takes only the two callbacks and a mask of 0, so it
                    // compares them itself.
                    PelriVioScreens.PolicyScreenContainer(onAcceptClick, onDismiss, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch serves every screenId other than 0 to 5. A caller that passes an
                // unexpected id gets the FAQ screen with no error.
                ScreenState state = (ScreenState) stateArg;
                kotlin.jvm.functions.Function1 eventHandler = (kotlin.jvm.functions.Function1) handlerArg;
                Composer composer = (Composer) composerArg;
                int changed = ParamChecks.checkedChanged((Number) changedArg, state, "state", eventHandler, "eventHandler");
                int dirty = changed;
                if ((changed & 6) == 0) {
                    dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
                }
                if ((changed & 48) == 0) {
                    dirty |= composer.changedInstance(eventHandler) ? 32 : 16;
                }
                if ((dirty & 147) != 146 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1580508719, dirty, -1, "com.brivofen.feature.faq.presentation.FaqScreen.<anonymous> (FaqScreen.kt:99)");
                    }
                    // The state's value is cast to FaqScreenState. A state of another type throws
                    // ClassCastException here before anything is drawn.
                    boolean successSendSheetVisibility = ((FaqScreenState) state.getValue()).successSendSheetVisibility;
                    // Title and message are resolved to strings now, while the button text below
                    // stays an unresolved Integer resource id for MessageBoxButton to use.
                    String sheetTitle = StringResources_androidKt.stringResource(2131887365, composer, 0);
                    String sheetMessage = StringResources_androidKt.stringResource(2131887364, composer, 0);
                    Integer gotItText = 2131887284;
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged = (dirty & 112) == 32;
                    Object rememberedValue = composer.rememberedValue();
                    if (handlerChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DebugPanelEventLambda(eventHandler, 25);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onGotItClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    // The button object is created anew on every full pass, but the click callback
                    // inside it is the remembered instance, so only the wrapper is new.
                    MessageBoxButton gotItButton = new MessageBoxButton("id_faq_bottom_sheet_button_got_it", null, gotItText, null, null, onGotItClick, 54);
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged2 = (dirty & 112) == 32;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (handlerChanged2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new DebugPanelEventLambda(eventHandler, 27);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    kotlin.jvm.functions.Function0 onSheetDismiss = (kotlin.jvm.functions.Function0) rememberedValue2;
                    composer.endReplaceGroup();
                    // The sheet is called on every pass with the visibility flag as an argument,
                    // unlike the subscription dialog, which is wrapped in an if. Its group
                    // structure therefore does not depend on the flag.
                    MessageBoxComponents.MessageBoxSheet(null, successSendSheetVisibility, sheetTitle, sheetMessage, gotItButton, null, onSheetDismiss, false, false, false, composer, 0, 929);
                    // Seven fields are read one by one, each through its own getValue and cast,
                    // and passed to the container as separate arguments instead of passing the
                    // state.
                    ItemList questions = ((FaqScreenState) state.getValue()).questions;
                    ItemList availableSocialNetworks = ((FaqScreenState) state.getValue()).availableSocialNetworks;
                    String name = ((FaqScreenState) state.getValue()).name;
                    boolean highlightInputFieldEmail = ((FaqScreenState) state.getValue()).highlightInputFieldEmail;
                    String email = ((FaqScreenState) state.getValue()).email;
                    boolean highlightInputFieldMessage = ((FaqScreenState) state.getValue()).highlightInputFieldMessage;
                    String message = ((FaqScreenState) state.getValue()).message;
                    // From here, seven callbacks are remembered in a fixed order. The text and
                    // click handlers come from EventHandlerLambda as Function1, and the rest from
                    // DebugPanelEventLambda as Function0. All are rebuilt only when the handler
                    // bits read 32.
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged3 = (dirty & 112) == 32;
                    Object rememberedValue3 = composer.rememberedValue();
                    if (handlerChanged3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new DebugPanelEventLambda(eventHandler, 28);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    kotlin.jvm.functions.Function0 onBackClick = (kotlin.jvm.functions.Function0) rememberedValue3;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged4 = (dirty & 112) == 32;
                    Object rememberedValue4 = composer.rememberedValue();
                    if (handlerChanged4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new EventHandlerLambda(eventHandler, 11);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    kotlin.jvm.functions.Function1 onQuestionClick = (kotlin.jvm.functions.Function1) rememberedValue4;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged5 = (dirty & 112) == 32;
                    Object rememberedValue5 = composer.rememberedValue();
                    if (handlerChanged5 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new DebugPanelEventLambda(eventHandler, 29);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    kotlin.jvm.functions.Function0 onSendClick = (kotlin.jvm.functions.Function0) rememberedValue5;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged6 = (dirty & 112) == 32;
                    Object rememberedValue6 = composer.rememberedValue();
                    if (handlerChanged6 || rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new EventHandlerLambda(eventHandler, 12);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    kotlin.jvm.functions.Function1 onNameChange = (kotlin.jvm.functions.Function1) rememberedValue6;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged7 = (dirty & 112) == 32;
                    Object rememberedValue7 = composer.rememberedValue();
                    if (handlerChanged7 || rememberedValue7 == Composer.Companion.getEmpty()) {
                        rememberedValue7 = new EventHandlerLambda(eventHandler, 13);
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    kotlin.jvm.functions.Function1 onEmailChange = (kotlin.jvm.functions.Function1) rememberedValue7;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged8 = (dirty & 112) == 32;
                    Object rememberedValue8 = composer.rememberedValue();
                    if (handlerChanged8 || rememberedValue8 == Composer.Companion.getEmpty()) {
                        rememberedValue8 = new EventHandlerLambda(eventHandler, 14);
                        composer.updateRememberedValue(rememberedValue8);
                    }
                    kotlin.jvm.functions.Function1 onMessageChange = (kotlin.jvm.functions.Function1) rememberedValue8;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged9 = (dirty & 112) == 32;
                    Object rememberedValue9 = composer.rememberedValue();
                    if (handlerChanged9 || rememberedValue9 == Composer.Companion.getEmpty()) {
                        rememberedValue9 = new EventHandlerLambda(eventHandler, 15);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    kotlin.jvm.functions.Function1 onSocialNetworkClick = (kotlin.jvm.functions.Function1) rememberedValue9;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged10 = (dirty & 112) == 32;
                    Object rememberedValue10 = composer.rememberedValue();
                    if (handlerChanged10 || rememberedValue10 == Composer.Companion.getEmpty()) {
                        rememberedValue10 = new DebugPanelEventLambda(eventHandler, 26);
                        composer.updateRememberedValue(rememberedValue10);
                    }
                    kotlin.jvm.functions.Function0 onCloseClick = (kotlin.jvm.functions.Function0) rememberedValue10;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(5004770);
                    boolean handlerChanged11 = (dirty & 112) == 32;
                    Object rememberedValue11 = composer.rememberedValue();
                    if (handlerChanged11 || rememberedValue11 == Composer.Companion.getEmpty()) {
                        rememberedValue11 = new EventHandlerLambda(eventHandler, 10);
                        composer.updateRememberedValue(rememberedValue11);
                    }
                    // The focus handler is remembered last, although it is created with a lower
                    // number than the others. Position in the slot table, not that number, decides
                    // which stored object this cast reads.
                    kotlin.jvm.functions.Function1 onFocusChange = (kotlin.jvm.functions.Function1) rememberedValue11;
                    composer.endReplaceGroup();
                    // The container receives the callbacks in a fixed positional order. Swapping
                    // two callbacks of the same type, such as the kotlin.jvm.functions.Function1 text handlers, compiles but
                    // routes events to the wrong handler.
                    FaqScreenKt.FaqScreenContainer(questions, availableSocialNetworks, name, highlightInputFieldEmail, email, highlightInputFieldMessage, message, onBackClick, onQuestionClick, onSendClick, onNameChange, onEmailChange, onMessageChange, onSocialNetworkClick, onCloseClick, onFocusChange, composer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                // As in every other branch, Unit is returned whether the body ran or was skipped.
                return Unit.INSTANCE;
            }
        }
    }
}
