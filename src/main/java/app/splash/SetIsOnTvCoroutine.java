/*
 * Coroutine body that passes one new UpdateIsOnTv event to the captured onUpdate handler each time
 * it runs. create wraps the same handler in a fresh instance, and invoke runs it to the end at
 * once because the body never suspends.
 */
package app.splash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetIsOnTvCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $onUpdate;

    public SetIsOnTvCoroutine(Function1 eventHandler, Continuation continuation) {
        super(2, continuation);
        this.$onUpdate = eventHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetIsOnTvCoroutine(this.$onUpdate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetIsOnTvCoroutine coroutine = (SetIsOnTvCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Every UpdateIsOnTv equals every other and prints isOnTv=false, so each run delivers the
        // same event value.
        this.$onUpdate.invoke(new UpdateIsOnTv());
        return Unit.INSTANCE;
    }
}
