package app.home;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import app.executor.NavHostHelper;
import state.ScreenState;

public final class ResumedConnectivityCheck extends Sc.j_2 implements ad.e {
    public final ScreenState source;
    public final ad.c callback;
    public final State lifecycleState;

    public ResumedConnectivityCheck(ScreenState screenState, ad.c eventHandler, State state, Qc.c p3) {
        super(2, p3);
        this.source = screenState;
        this.callback = eventHandler;
        this.lifecycleState = state;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new ResumedConnectivityCheck(this.source, this.callback, this.lifecycleState, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResumedConnectivityCheck resumedConnectivityCheck = (ResumedConnectivityCheck) create(obj, (Qc.c) obj2);
        resumedConnectivityCheck.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        Lifecycle.State value = (Lifecycle.State) this.lifecycleState.getValue();
        // Only RESUMED maps to 1; every other state takes the default and sends nothing. A null
        // state value would fail on ordinal().
        switch (LifecycleStateMap.$SwitchMap$androidx$lifecycle$Lifecycle$State[value.ordinal()]) {
            case 1:
                // Both checks run every time. DebugPanelTab is sent only when the connection is
                // Connected and the app is not in the background.
                boolean isConnected = ((HomeState) this.source.get()).connectionState == ConnectionState.Connected;
                boolean isInBackground = NavHostHelper.isAppInBackground();
                if (isConnected && !isInBackground) {
                    this.callback.invoke(DebugPanelTab.INSTANCE);
                }
                break;
            default:
                break;
        }
        return Mc.A_2.a;
    }
}
