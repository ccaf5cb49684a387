/*
 * Captures all arguments of one AppHelpers.HomeContent call so Compose can replay that call as a
 * Function2 taking a Composer and an Int. The constructor stores seventeen states, callbacks and a
 * list, plus two changed-flag words. invoke passes them back to HomeContent in its parameter
 * order, together with the Composer it is given, and then returns Unit.
 */
package app.home.components;

import app.vpn.utils.AppHelpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.collections.immutable.ImmutableList;

public final class ConnectionScreenComposable implements Function2 {
    public final State connectButtonText;
    public final State serverIp;
    public final State serverCountry;
    public final State subtitleText;
    public final Function0 onRetry;
    public final Function0 onReset;
    public final State currentIp;
    public final Function0 onTryAgain;
    public final Function0 onOpenBilling;
    public final Function0 onReconnect;
    public final Function0 onToggleDnsEdit;
    public final State dnsValueState;
    public final State lastConnectedTime;
    public final Function1 onClick;
    public final ImmutableList values;
    public final State stateState;
    public final State extraState;
    /**
     * First changed-flag word for HomeContent; invoke sets its lowest bit before using it.
     */
    public final int changedFlagsA;
    /**
     * Second changed-flag word, passed on without any bit added.
     */
    public final int changedFlagsB;

    public ConnectionScreenComposable(State state, State state2, State state3, State state4, Function0 clickAction, Function0 clickAction2, State state5, Function0 clickAction3, Function0 clickAction4, Function0 clickAction5, Function0 clickAction6, State state6, State state7, State state8, Function1 eventHandler, ImmutableList indexedList, State state9, int i, int i2) {
        this.connectButtonText = state;
        this.serverIp = state2;
        this.serverCountry = state3;
        this.subtitleText = state4;
        this.onRetry = clickAction;
        this.onReset = clickAction2;
        this.currentIp = state5;
        this.onTryAgain = clickAction3;
        this.onOpenBilling = clickAction4;
        this.onReconnect = clickAction5;
        this.onToggleDnsEdit = clickAction6;
        this.dnsValueState = state6;
        this.lastConnectedTime = state7;
        // state8 lands in stateState, which invoke passes between lastConnectedTime and onClick,
        // so the field order above does not match the call order.
        this.stateState = state8;
        this.onClick = eventHandler;
        this.values = indexedList;
        this.extraState = state9;
        this.changedFlagsA = i;
        this.changedFlagsB = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is read; the Int argument is ignored.
        Composer composer = (Composer) obj;
        // Bit 0 of a Compose changed word asks for a forced run, so the replay does not skip
        // HomeContent on old flags; updateChangedFlags then adjusts the word for the new call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsA | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsB);
        AppHelpers.HomeContent(this.connectButtonText, this.serverIp, this.serverCountry, this.subtitleText, this.onRetry, this.onReset, this.currentIp, this.onTryAgain, this.onOpenBilling, this.onReconnect, this.onToggleDnsEdit, this.dnsValueState, this.lastConnectedTime, this.stateState, this.onClick, this.values, this.extraState, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
