/*
 * Coroutine body that calls first, then second, and finishes without suspending.
 */
package app.premium;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SequentialActions extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 first;
    public final Function0 second;

    public SequentialActions(Function0 first, Function0 second, Continuation $completion) {
        super(2, $completion);
        this.first = first;
        this.second = second;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SequentialActions(first, second, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke always builds a fresh instance through create before running invokeSuspend.
        return ((SequentialActions) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before either action runs.
        ResultKt.throwOnFailure(result);
        // first runs before second; if first throws, second never runs.
        this.first.invoke();
        second.invoke();
        return Unit.INSTANCE;
    }
}
