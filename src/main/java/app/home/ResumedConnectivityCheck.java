/*
 * Suspend block that, when the observed lifecycle state is RESUMED, sends ResumedWhileConnected if
 * the screen's view state reports Connected and the app is not in the background. Any other
 * lifecycle state ends the run with no event. Each run reads the lifecycle, the view state and the
 * background flag once.
 */
package app.home;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import app.executor.NavHostHelper;
import app.viewmodel.state.ScreenState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResumedConnectivityCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenState source;
    public final Function1 callback;
    public final State lifecycleState;

    public ResumedConnectivityCheck(ScreenState screenState, Function1 eventHandler, State state, Continuation p3) {
        super(2, p3);
        this.source = screenState;
        this.callback = eventHandler;
        this.lifecycleState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new ResumedConnectivityCheck(this.source, this.callback, this.lifecycleState, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResumedConnectivityCheck resumedConnectivityCheck = (ResumedConnectivityCheck) create(obj, (Continuation) obj2);
        resumedConnectivityCheck.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // A null value in the state would make ordinal() throw NullPointerException before the
        // lookup.
        Lifecycle.State value = (Lifecycle.State) this.lifecycleState.getValue();
        // The table maps RESUMED to 1 and all other states to 0, e.g. STARTED looks up 0 and falls
        // to default.
        switch (LifecycleStateMap.$SwitchMap$androidx$lifecycle$Lifecycle$State[value.ordinal()]) {
            case 1:
                // Both checks run every time. ResumedWhileConnected is sent only when the connection is
                // Connected and the app is not in the background.
                boolean isConnected = ((ViewState) this.source.get()).getConnectionState() == ConnectionState.Connected;
                boolean isInBackground = NavHostHelper.isAppInBackground();
                if (isConnected && !isInBackground) {
                    this.callback.invoke(ResumedWhileConnected.INSTANCE);
                }
                break;
            // Covers every state but RESUMED, including CREATED and DESTROYED.
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
