/*
 * Draws one of three screen bodies inside Jetpack Compose, picking the body from screenIndex on
 * each invoke call. Each branch casts its arguments to a ScreenState, an EventHandler and a
 * Composer. It works out change flags that decide whether this pass can be skipped. It then builds
 * click actions bound to the handler and remembers them in the composition, so they are rebuilt
 * only when the handler instance changes. Finally it passes the state's fields, those actions and
 * enabled to container composables. The two final fields are the only state the class holds;
 * everything else comes from the call arguments.
 */
package app.about;

import app.home.EventDispatch;

import app.session.EventSenderAction;

import app.core.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.feedback.RateScreenKt;
import app.feedback.CommentField;
import app.util.GeneralUtilsKt;
import app.screen.ScreenState;
import app.ui.ComposableFunction4;
import app.ui.EventHandler;
import app.ui.ClickAction;
import app.ui.Function2;
import collections.view.IndexedList;
import app.premium.MessageBoxButton;
import app.premium.MessageBoxComponents;
import app.helpers.CommonUtils;
import app.menu.proxy.MenuProxyScreenKt;
import app.menu.proxy.MenuProxyState;
import app.menu.proxy.MenuProxyEffect;
import app.signup.DebugPanelEventLambda;
import app.purchase.Function2Adapter;
import app.configs.rename.EventHandlerAdapter;
import app.feedback.State2;

/**
 * Acts as a four-argument composable lambda: env is the screen state, eventHandler receives user
 * events, composer is the Compose composer, and sourceSetId carries the caller's change bits.
 */
public final class ScreenContentRenderer implements ComposableFunction4 {
    /**
     * Picks the branch in invoke: 0 draws the about body and 1 the proxy menu body, while every
     * other value, negative ones included, falls through to the rate body.
     */
    public final int screenIndex;
    /**
     * Passed unchanged to every branch: the about container, the proxy menu's LaunchedEffect key
     * and effect, and the rate container.
     */
    public final boolean enabled;

    /**
     * The arguments come in the order (enabled, screenIndex), the reverse of the field order, so
     * callers must not swap them.
     */
    public ScreenContentRenderer(boolean enabled, int screenIndex) {
        this.screenIndex = screenIndex;
        this.enabled = enabled;
    }

    /**
     * Every branch returns Unit.INSTANCE, both when it draws and when it skips, so callers get no
     * other result.
     */
    @Override
    public final Object invoke(Object env, Object eventHandler, Object composer, Object sourceSetId) {
        // The value is fixed at construction, so one instance always draws the same body; a
        // different screen needs a different instance.
        switch (this.screenIndex) {
            case 0:
                // About screen content
                ScreenState state = (ScreenState) env;
                EventHandler eventHandler2 = (EventHandler) eventHandler;
                Composer composable = (Composer) composer;
                // Compose change flags for the state and event handler parameters
                int changed = GeneralUtilsKt.requireIntValue((Number) sourceSetId, (Object) state, "state", (Object) eventHandler2, "eventHandler");
                // Bits 6 hold the state's change status; when the caller sent none, the composer
                // compares the state itself. It compares by equality, or by instance when bit 8 is
                // set, giving 4 for changed and 2 for same.
                int flags = (changed & 6) == 0 ? (((changed & 8) == 0 ? composable.changed(state) : composable.changedInstance(state)) ? 4 : 2) | changed : changed;
                // Bits 48 are the handler's slot; when empty, it is compared by instance, giving
                // 32 for changed and 16 for same.
                if ((changed & 48) == 0) {
                    flags |= composable.changedInstance(eventHandler2) ? 32 : 16;
                }
                // Skipping is allowed only when the masked value is exactly 146 (128 + 16 + 2),
                // meaning both parameters are reported unchanged and bit 1 is clear, and the
                // composer also reports skipping. For example, flags 146 with skipping true jumps
                // to skipToGroupEnd, while flags 148 (state changed) always redraws.
                if ((flags & 147) != 146 || !composable.getSkipping()) {
                    // Tracing starts and ends only while a trace is running; the start and end
                    // calls must stay paired around the drawing code.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-86584070, flags, -1, "com.brivofen.feature.about.AboutScreen.<anonymous> (AboutScreen.kt:68)");
                    }
                    // Only the version string is read from the about state; the three actions
                    // below do not depend on it.
                    String name = ((AboutState) state.getState()).appVersion;
                    // Each remember block opens its own replace group. Remembered slots are
                    // matched by position, so these blocks must run in the same order on every
                    // pass; adding one conditionally would misread the others' cached values.
                    composable.startReplaceGroup(5004770);
                    // Recreation is needed only when the handler slot reads 32, that is, when the
                    // handler instance changed. With 16, the cached action is reused, so clicks
                    // keep reaching the same handler.
                    boolean invalid$iv$iv$iv = (flags & 112) == 32;
                    Object value$iv = composable.rememberedValue();
                    // An empty slot means first composition; the action is created and stored
                    // here, after which later passes get the same object back.
                    if (invalid$iv$iv$iv || value$iv == Composer.Companion.getEmpty()) {
                        EventDispatch eventDispatch = new EventDispatch((EventHandler) eventHandler2, 19);
                        value$iv = (ClickAction) eventDispatch;
                        composable.updateRememberedValue(eventDispatch);
                    }
                    ClickAction clickAction = (ClickAction) value$iv;
                    composable.endReplaceGroup();
                    composable.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv2 = (flags & 112) == 32;
                    Object value$iv2 = composable.rememberedValue();
                    if (invalid$iv$iv$iv2 || value$iv2 == Composer.Companion.getEmpty()) {
                        EventDispatch eventDispatch2 = new EventDispatch((EventHandler) eventHandler2, 20);
                        value$iv2 = (ClickAction) eventDispatch2;
                        composable.updateRememberedValue(eventDispatch2);
                    }
                    ClickAction clickAction2 = (ClickAction) value$iv2;
                    composable.endReplaceGroup();
                    composable.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv3 = (flags & 112) == 32;
                    Object value$iv3 = composable.rememberedValue();
                    if (invalid$iv$iv$iv3 || value$iv3 == Composer.Companion.getEmpty()) {
                        EventDispatch eventDispatch3 = new EventDispatch((EventHandler) eventHandler2, 21);
                        value$iv3 = (ClickAction) eventDispatch3;
                        composable.updateRememberedValue(eventDispatch3);
                    }
                    ClickAction clickAction3 = (ClickAction) value$iv3;
                    composable.endReplaceGroup();
                    // The three remembered actions are built from the same handler with the
                    // integers 19, 20 and 21, in that order. Reordering either side would wire the
                    // containers' callbacks differently. The trailing 0 passes no change bits
                    // down.
                    AboutScreenKt.AboutScreenContainer(name, this.enabled, clickAction, clickAction2, clickAction3, composable, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On a skip, the composer keeps the output from the last pass and nothing in
                    // this branch is re-read.
                    composable.skipToGroupEnd();
                }
                // Returned after both the drawing path and the skip path.
                return Unit.INSTANCE;
            case 1:
                // Proxy menu screen content
                ScreenState state2 = (ScreenState) env;
                EventHandler eventHandler3 = (EventHandler) eventHandler;
                Composer composable2 = (Composer) composer;
                // The same flag computation as the about branch; each branch keeps its own copy,
                // and the three must stay consistent if the parameter bit layout changes.
                int changed2 = GeneralUtilsKt.requireIntValue((Number) sourceSetId, (Object) state2, "state", (Object) eventHandler3, "eventHandler");
                int flags2 = (changed2 & 6) == 0 ? (((changed2 & 8) == 0 ? composable2.changed(state2) : composable2.changedInstance(state2)) ? 4 : 2) | changed2 : changed2;
                if ((changed2 & 48) == 0) {
                    flags2 |= composable2.changedInstance(eventHandler3) ? 32 : 16;
                }
                // The same 146 test as the first branch; on failure the whole proxy body,
                // including its LaunchedEffect, is re-run.
                if ((flags2 & 147) != 146 || !composable2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-64098406, flags2, -1, "com.brivofen.feature.menu.presentation.proxy.MenuProxyScreen.<anonymous> (MenuProxyScreen.kt:48)");
                    }
                    // The state supplies two separate booleans: visible drives the rate sheet
                    // here, and sheetVisible drives the message sheet further down.
                    boolean visible = ((MenuProxyState) state2.getState()).visible;
                    composable2.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv = (flags2 & 112) == 32;
                    Object value$iv4 = composable2.rememberedValue();
                    if (it$iv$iv$iv || value$iv4 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSenderAction = new EventSenderAction((EventHandler) eventHandler3, 11);
                        value$iv4 = (ClickAction) eventSenderAction;
                        composable2.updateRememberedValue(eventSenderAction);
                    }
                    ClickAction clickAction4 = (ClickAction) value$iv4;
                    composable2.endReplaceGroup();
                    composable2.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv4 = (flags2 & 112) == 32;
                    Object value$iv5 = composable2.rememberedValue();
                    if (invalid$iv$iv$iv4 || value$iv5 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender = new EventSenderAction((EventHandler) eventHandler3, 12);
                        value$iv5 = (ClickAction) eventSender;
                        composable2.updateRememberedValue(eventSender);
                    }
                    ClickAction clickAction5 = (ClickAction) value$iv5;
                    composable2.endReplaceGroup();
                    composable2.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv5 = (flags2 & 112) == 32;
                    Object value$iv6 = composable2.rememberedValue();
                    if (invalid$iv$iv$iv5 || value$iv6 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender2 = new EventSenderAction((EventHandler) eventHandler3, 13);
                        value$iv6 = (ClickAction) eventSender2;
                        composable2.updateRememberedValue(eventSender2);
                    }
                    ClickAction clickAction6 = (ClickAction) value$iv6;
                    composable2.endReplaceGroup();
                    // The three actions wrap the handler with 11, 12 and 13, and are created
                    // before this call so their remembered slots come first in this branch.
                    CommonUtils.RateAppSheet(visible, clickAction4, clickAction5, clickAction6, composable2, 0);
                    boolean enabled2 = this.enabled;
                    // This group uses a different key from the others because its cache depends on
                    // two inputs, enabled and the handler.
                    composable2.startReplaceGroup(-1633490746);
                    // The non-short-circuit | makes changed(enabled2) run on every pass, so its
                    // comparison slot is always read in order. With ||, a changed handler would
                    // skip that read and shift later slots. The effect is rebuilt when either
                    // enabled or the handler changes.
                    boolean invalid$iv = composable2.changed(enabled2) | ((flags2 & 112) == 32);
                    Object value$iv7 = composable2.rememberedValue();
                    if (invalid$iv || value$iv7 == Composer.Companion.getEmpty()) {
                        // The effect object captures enabled and the handler; the null third
                        // argument is passed as given.
                        value$iv7 = new MenuProxyEffect(enabled2, eventHandler3, null);
                        composable2.updateRememberedValue(value$iv7);
                    }
                    Function2 effect = (Function2) value$iv7;
                    composable2.endReplaceGroup();
                    // Keyed on enabled, so Compose cancels and restarts the effect when enabled
                    // flips (for example, true to false), but not when only the handler changes. A
                    // new effect object with the same key is not relaunched.
                    EffectsKt.LaunchedEffect(Boolean.valueOf(enabled2), effect, composable2, 0);
                    // Read fresh on each non-skipped pass, so hiding the message sheet only needs
                    // this state field to change.
                    boolean visible2 = ((MenuProxyState) state2.getState()).sheetVisible;
                    // Title and body text are resolved through the composer, so a configuration
                    // change that recomposes this branch picks up the new strings.
                    String stringResource = StringResources_androidKt.stringResource(2131886720, composable2, 0);
                    String stringResource2 = StringResources_androidKt.stringResource(2131886719, composable2, 0);
                    int title = 2131886540;
                    composable2.startReplaceGroup(5004770);
                    boolean invalid$iv$iv = (flags2 & 112) == 32;
                    Object value$iv8 = composable2.rememberedValue();
                    if (invalid$iv$iv || value$iv8 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender3 = new EventSenderAction((EventHandler) eventHandler3, 14);
                        value$iv8 = (ClickAction) eventSender3;
                        composable2.updateRememberedValue(eventSender3);
                    }
                    ClickAction clickAction7 = (ClickAction) value$iv8;
                    composable2.endReplaceGroup();
                    // The only button on this sheet carries a fixed string id for its identity,
                    // the resource in title as its label, and the action built with 14 as its
                    // click. The nulls and 118 are passed as given.
                    MessageBoxButton primaryButton = new MessageBoxButton("id_thanx_for_feedback_ok_sheet_button", null, Integer.valueOf(title), null, null, clickAction7, 118);
                    composable2.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv2 = (flags2 & 112) == 32;
                    Object value$iv9 = composable2.rememberedValue();
                    if (it$iv$iv$iv2 || value$iv9 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender4 = new EventSenderAction((EventHandler) eventHandler3, 15);
                        value$iv9 = (ClickAction) eventSender4;
                        composable2.updateRememberedValue(eventSender4);
                    }
                    ClickAction dismissAction = (ClickAction) value$iv9;
                    composable2.endReplaceGroup();
                    // Action 15 is the sheet's dismiss callback, kept apart from the button's
                    // action so closing and confirming can raise different events.
                    MessageBoxComponents.MessageBoxSheet(null, visible2, stringResource, stringResource2, primaryButton, null, dismissAction, false, false, false, composable2, 0, 929);
                    composable2.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv3 = (flags2 & 112) == 32;
                    Object value$iv10 = composable2.rememberedValue();
                    if (it$iv$iv$iv3 || value$iv10 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender5 = new EventSenderAction((EventHandler) eventHandler3, 16);
                        value$iv10 = (ClickAction) eventSender5;
                        composable2.updateRememberedValue(eventSender5);
                    }
                    ClickAction clickAction8 = (ClickAction) value$iv10;
                    composable2.endReplaceGroup();
                    composable2.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv6 = (flags2 & 112) == 32;
                    Object value$iv11 = composable2.rememberedValue();
                    if (invalid$iv$iv$iv6 || value$iv11 == Composer.Companion.getEmpty()) {
                        EventSenderAction eventSender6 = new EventSenderAction((EventHandler) eventHandler3, 17);
                        value$iv11 = (ClickAction) eventSender6;
                        composable2.updateRememberedValue(eventSender6);
                    }
                    ClickAction clickAction9 = (ClickAction) value$iv11;
                    composable2.endReplaceGroup();
                    // The last two remembered actions, built with 16 and 17, go to the proxy
                    // container. Being created last, their slots follow all earlier groups in this
                    // branch.
                    MenuProxyScreenKt.MenuProxyScreenContainer(clickAction8, clickAction9, composable2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composable2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any screenIndex other than 0 or 1 reaches here, so an out-of-range index silently
            // shows the rate body instead of failing.
            default:
                // Rate screen content
                ScreenState state3 = (ScreenState) env;
                EventHandler eventHandler4 = (EventHandler) eventHandler;
                Composer composable3 = (Composer) composer;
                int changed3 = GeneralUtilsKt.requireIntValue((Number) sourceSetId, (Object) state3, "state", (Object) eventHandler4, "eventHandler");
                int flags3 = (changed3 & 6) == 0 ? (((changed3 & 8) == 0 ? composable3.changed(state3) : composable3.changedInstance(state3)) ? 4 : 2) | changed3 : changed3;
                if ((changed3 & 48) == 0) {
                    flags3 |= composable3.changedInstance(eventHandler4) ? 32 : 16;
                }
                if ((flags3 & 147) != 146 || !composable3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-962606547, flags3, -1, "com.brivofen.feature.rate.presentation.RateScreen.<anonymous> (RateScreen.kt:75)");
                    }
                    // The success sheet is drawn before the form; its visibility comes from this
                    // single flag in the rate state.
                    boolean successFeedbackSheetVisibility = ((State2) state3.getState()).successFeedbackSheetVisibility;
                    String stringResource3 = StringResources_androidKt.stringResource(2131887365, composable3, 0);
                    String stringResource4 = StringResources_androidKt.stringResource(2131887364, composable3, 0);
                    int title2 = 2131887284;
                    composable3.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv4 = (flags3 & 112) == 32;
                    Object value$iv12 = composable3.rememberedValue();
                    if (it$iv$iv$iv4 || value$iv12 == Composer.Companion.getEmpty()) {
                        DebugPanelEventLambda debugPanelEventLambda = new DebugPanelEventLambda((EventHandler) eventHandler4, 14);
                        value$iv12 = (ClickAction) debugPanelEventLambda;
                        composable3.updateRememberedValue(debugPanelEventLambda);
                    }
                    ClickAction clickAction10 = (ClickAction) value$iv12;
                    composable3.endReplaceGroup();
                    // The button uses the resource in title2 as its label and action 14 as its
                    // click, with 54 passed as given for its remaining parameters.
                    MessageBoxButton primaryButton2 = new MessageBoxButton("id_rate_feedback_button_got_it", null, Integer.valueOf(title2), null, null, clickAction10, 54);
                    composable3.startReplaceGroup(5004770);
                    boolean invalid$iv$iv2 = (flags3 & 112) == 32;
                    Object value$iv13 = composable3.rememberedValue();
                    if (invalid$iv$iv2 || value$iv13 == Composer.Companion.getEmpty()) {
                        DebugPanelEventLambda debugPanelEventLambda2 = new DebugPanelEventLambda((EventHandler) eventHandler4, 15);
                        value$iv13 = (ClickAction) debugPanelEventLambda2;
                        composable3.updateRememberedValue(debugPanelEventLambda2);
                    }
                    ClickAction dismissAction2 = (ClickAction) value$iv13;
                    composable3.endReplaceGroup();
                    // Action 15 dismisses this success sheet. The argument pattern matches the
                    // proxy branch's sheet, so both sheets behave alike apart from text and
                    // actions.
                    MessageBoxComponents.MessageBoxSheet(null, successFeedbackSheetVisibility, stringResource3, stringResource4, primaryButton2, null, dismissAction2, false, false, false, composable3, 0, 929);
                    // The questions list, the comment field and the highlight flag are each read
                    // from getState() on every non-skipped pass; nothing from them is remembered.
                    IndexedList items = ((State2) state3.getState()).questions;
                    CommentField commentField = ((State2) state3.getState()).commentField;
                    boolean inputError = ((State2) state3.getState()).highlightInputField;
                    composable3.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv5 = (flags3 & 112) == 32;
                    Object value$iv14 = composable3.rememberedValue();
                    if (it$iv$iv$iv5 || value$iv14 == Composer.Companion.getEmpty()) {
                        DebugPanelEventLambda debugPanelEventLambda3 = new DebugPanelEventLambda((EventHandler) eventHandler4, 16);
                        value$iv14 = (ClickAction) debugPanelEventLambda3;
                        composable3.updateRememberedValue(debugPanelEventLambda3);
                    }
                    ClickAction clickAction11 = (ClickAction) value$iv14;
                    composable3.endReplaceGroup();
                    composable3.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv8 = (flags3 & 112) == 32;
                    Object value$iv15 = composable3.rememberedValue();
                    if (invalid$iv$iv$iv8 || value$iv15 == Composer.Companion.getEmpty()) {
                        // Not every callback here is a ClickAction: this one is a two-argument
                        // Function2 built with 1, and the next is an EventHandler built with 5.
                        // Both are still remembered under the same handler-change rule.
                        Function2Adapter adapter = new Function2Adapter((EventHandler) eventHandler4, 1);
                        value$iv15 = (Function2) adapter;
                        composable3.updateRememberedValue(adapter);
                    }
                    Function2 function2 = (Function2) value$iv15;
                    composable3.endReplaceGroup();
                    composable3.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv6 = (flags3 & 112) == 32;
                    Object value$iv16 = composable3.rememberedValue();
                    if (it$iv$iv$iv6 || value$iv16 == Composer.Companion.getEmpty()) {
                        // The rate container receives this wrapper rather than the raw handler,
                        // and the cast on read expects an EventHandler from this slot.
                        EventHandlerAdapter adapter2 = new EventHandlerAdapter((EventHandler) eventHandler4, 5);
                        value$iv16 = (EventHandler) adapter2;
                        composable3.updateRememberedValue(adapter2);
                    }
                    EventHandler eventHandler5 = (EventHandler) value$iv16;
                    composable3.endReplaceGroup();
                    composable3.startReplaceGroup(5004770);
                    boolean it$iv$iv$iv7 = (flags3 & 112) == 32;
                    Object value$iv17 = composable3.rememberedValue();
                    if (it$iv$iv$iv7 || value$iv17 == Composer.Companion.getEmpty()) {
                        DebugPanelEventLambda debugPanelEventLambda4 = new DebugPanelEventLambda((EventHandler) eventHandler4, 17);
                        value$iv17 = (ClickAction) debugPanelEventLambda4;
                        composable3.updateRememberedValue(debugPanelEventLambda4);
                    }
                    ClickAction clickAction12 = (ClickAction) value$iv17;
                    composable3.endReplaceGroup();
                    composable3.startReplaceGroup(5004770);
                    boolean invalid$iv$iv$iv11 = (flags3 & 112) == 32;
                    Object value$iv18 = composable3.rememberedValue();
                    if (invalid$iv$iv$iv11 || value$iv18 == Composer.Companion.getEmpty()) {
                        DebugPanelEventLambda debugPanelEventLambda5 = new DebugPanelEventLambda((EventHandler) eventHandler4, 18);
                        value$iv18 = (ClickAction) debugPanelEventLambda5;
                        composable3.updateRememberedValue(debugPanelEventLambda5);
                    }
                    ClickAction clickAction13 = (ClickAction) value$iv18;
                    composable3.endReplaceGroup();
                    // The argument order pairs each remembered callback with its container slot
                    // (16, the Function2, the wrapper, 17, 18). inputError and enabled follow the
                    // callbacks, and 0 passes no change bits down.
                    RateScreenKt.rateScreenContainer(items, commentField, clickAction11, function2, eventHandler5, clickAction12, clickAction13, inputError, this.enabled, composable3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composable3.skipToGroupEnd();
                }
                // Returned whether this pass drew the rate body or skipped it.
                return Unit.INSTANCE;
        }
    }
}
