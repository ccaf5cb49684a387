package app.home;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

public final class ResumedSuspendAction extends Sc.j_2 implements ad.e {
    public final ad.c callback;
    public final State lifecycleState;

    public ResumedSuspendAction(ad.c eventHandler, State state, Qc.c p3) {
        super(2, p3);
        this.callback = eventHandler;
        this.lifecycleState = state;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c p2) {
        return new ResumedSuspendAction(this.callback, this.lifecycleState, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResumedSuspendAction resumedSuspendAction = (ResumedSuspendAction) create(obj, (Qc.c) obj2);
        resumedSuspendAction.invokeSuspend(Mc.A_2.a);
        return Mc.A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        cd.a_2.X($result);
        // This is an exact match on RESUMED. Since RESUMED is the highest lifecycle state, it
        // equals isAtLeast(RESUMED). The state is read once per run, so a later resume needs
        // another launch.
        if ((Lifecycle.State) this.lifecycleState.getValue() == Lifecycle.State.RESUMED) {
            this.callback.invoke(ScreenResumed.INSTANCE);
        }
        return Mc.A_2.a;
    }
}
