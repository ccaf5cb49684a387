/*
 * Suspend block that runs the given action once when the screen's ViewState reports the app as not
 * healthy, and does nothing when it is healthy.
 */
package app.home;

import app.viewmodel.state.ScreenState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UncheckedAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenState source;
    public final Function0 action;

    public UncheckedAction(ScreenState screenState, Function0 clickAction, Continuation p3) {
        super(2, p3);
        this.source = screenState;
        this.action = clickAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new UncheckedAction(this.source, this.action, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UncheckedAction uncheckedAction = (UncheckedAction) create(obj, (Continuation) obj2);
        uncheckedAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Health is read once per run from the ScreenState; the cast throws ClassCastException if
        // it holds something other than a ViewState, and the action runs only on false.
        if (!((ViewState) this.source.get()).isAppHealthy()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
