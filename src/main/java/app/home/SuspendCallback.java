/*
 * Suspend block that always sends a new HomeShown event to the handler and, when enabled, follows
 * it with RefreshStatus, so the refresh never arrives before HomeShown.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SuspendCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 callback;
    public final boolean enabled;

    public SuspendCallback(boolean z, Function1 eventHandler, Continuation p3) {
        super(2, p3);
        this.callback = eventHandler;
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        // Arguments go in as enabled then callback, matching the constructor's order even though
        // the fields are assigned the other way round.
        return new SuspendCallback(this.enabled, this.callback, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SuspendCallback suspendCallback = (SuspendCallback) create(obj, (Continuation) obj2);
        suspendCallback.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // A fresh HomeShown object is created on every run instead of a shared instance.
        this.callback.invoke(new HomeShown());
        if (this.enabled) {
            this.callback.invoke(RefreshStatus.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
