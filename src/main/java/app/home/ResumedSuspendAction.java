/*
 * Suspend block that sends ScreenResumed to the handler when the lifecycle state it watches reads
 * RESUMED at the moment it runs. It checks once and does not wait for a later change.
 */
package app.home;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ResumedSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final State lifecycleState;

    public ResumedSuspendAction(Function1 eventHandler, State state, Continuation p3) {
        super(2, p3);
        this.callback = eventHandler;
        this.lifecycleState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new ResumedSuspendAction(this.callback, this.lifecycleState, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Passing Unit means throwOnFailure cannot throw on this path.
        ResumedSuspendAction resumedSuspendAction = (ResumedSuspendAction) create(obj, (Continuation) obj2);
        resumedSuspendAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Identity comparison is enough because Lifecycle.State is an enum with one instance per
        // constant; a null state is simply unequal, so nothing is sent.
        if ((Lifecycle.State) this.lifecycleState.getValue() == Lifecycle.State.RESUMED) {
            this.callback.invoke(ScreenResumed.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
