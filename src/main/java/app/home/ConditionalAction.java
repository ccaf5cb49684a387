/*
 * Suspend block that sends ConditionalEvent to the handler when it runs, but only when the enabled
 * flag it was built with is true; create copies both captured values onto a new instance for each
 * run.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConditionalAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Function1 callback;

    public ConditionalAction(boolean z, Function1 eventHandler, Continuation p3) {
        super(2, p3);
        this.enabled = z;
        this.callback = eventHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new ConditionalAction(this.enabled, this.callback, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Running invokeSuspend directly with Unit means throwOnFailure never sees a failure here,
        // and its return value is dropped in favour of Unit.
        ConditionalAction conditionalAction = (ConditionalAction) create(obj, (Continuation) obj2);
        conditionalAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        if (this.enabled) {
            this.callback.invoke(ConditionalEvent.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
