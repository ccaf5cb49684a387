/*
 * Coroutine body that, when run, sends a fresh UpdateIsOnTv event to the stored callback and
 * finishes without suspending. create copies the callback into a new instance bound to the given
 * continuation, and invoke builds that copy and runs its body directly, always returning Unit.
 */
package app.session;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetNotOnTvCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;

    public SetNotOnTvCoroutine(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Function1 eventHandler = callback;
        return new SetNotOnTvCoroutine(eventHandler, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetNotOnTvCoroutine setNotOnTv = (SetNotOnTvCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        setNotOnTv.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so in that case the event is never sent.
        ResultKt.throwOnFailure(obj);
        Function1 eventHandler = callback;
        // A new event object is built on each run, but all UpdateIsOnTv instances compare equal,
        // so handlers cannot tell runs apart by equality.
        UpdateIsOnTv event = new UpdateIsOnTv();
        eventHandler.invoke(event);
        return Unit.INSTANCE;
    }
}
