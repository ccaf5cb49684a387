/*
 * Error callback for a catch step, taking a collector, a Throwable and a continuation, that
 * records the error on ServersViewModel. phase fixes the behaviour: 0 only calls setError; 1 first
 * maps state with ServersStateMapper(19), and any other value with ServersStateMapper(22), before
 * calling setError. invoke builds a fresh handler with the same view model, stores the error in it
 * and runs it at once, so nothing suspends.
 */
package app.servers.ui;

import app.viewmodel.main.BaseViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorHandlerSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final ServersViewModel events;
    public final int phase;
    /**
     * Set only on the copy made by invoke; it stays null on an instance built directly by the
     * constructor.
     */
    public Throwable error;

    public ErrorHandlerSuspend(int i, Continuation continuation, ServersViewModel events) {
        super(3, continuation);
        this.phase = i;
        this.events = events;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The collector is cast but never used.
        FlowCollector flowCollector = (FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        Continuation continuation = (Continuation) obj3;
        int i = this.phase;
        switch (i) {
            case 0:
                ErrorHandlerSuspend handler = new ErrorHandlerSuspend(0, continuation, this.events);
                handler.error = th;
                Unit unit = Unit.INSTANCE;
                handler.invokeSuspend(unit);
                return unit;
            case 1:
                ErrorHandlerSuspend handler2 = new ErrorHandlerSuspend(1, continuation, this.events);
                handler2.error = th;
                Unit unit2 = Unit.INSTANCE;
                handler2.invokeSuspend(unit2);
                return unit2;
            default:
                // Any phase other than 0 or 1 becomes 2 in the copy, which invokeSuspend handles
                // the same way as any other non-0, non-1 value.
                ErrorHandlerSuspend handler3 = new ErrorHandlerSuspend(2, continuation, this.events);
                handler3.error = th;
                Unit unit3 = Unit.INSTANCE;
                handler3.invokeSuspend(unit3);
                return unit3;
        }
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        Unit unit = Unit.INSTANCE;
        BaseViewModel events = this.events;
        switch (this.phase) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown before the view model is touched.
                ResultKt.throwOnFailure(obj);
                events.setError(this.error);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th = this.error;
                // State is mapped before setError, so the new state is already in place when the
                // error is recorded.
                events.mapState(new ServersStateMapper(19));
                events.setError(th);
                return unit;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Throwable th2 = this.error;
                events.mapState(new ServersStateMapper(22));
                events.setError(th2);
                return unit;
        }
    }
}
