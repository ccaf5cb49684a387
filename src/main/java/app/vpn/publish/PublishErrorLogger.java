/*
 * Suspend lambda attached to the interactor's event flow by PublishFlowSource.statusFlow. Each
 * Throwable it gets is written to VpnLogger under the VPN_LIB tag, and it then finishes with Unit
 * without suspending.
 */
package app.vpn.publish;

import vpn.VpnLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Logs an error coming from the event flow.
 */
public final class PublishErrorLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object error;

    public PublishErrorLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Creates a separate instance that holds the error, so calls that run at the same time do
        // not share the error field. Arity is always 2 here, whatever the constructor argument
        // was.
        PublishErrorLogger created = new PublishErrorLogger(2, completion);
        created.error = value;
        return created;
    }

    @Override
    public final Object invoke(Object p1, Object p0) {
        // The cast throws ClassCastException if the first argument is not a Throwable. The return
        // value of invokeSuspend is dropped and Unit is returned.
        PublishErrorLogger created = (PublishErrorLogger) create((Throwable) p1, (Continuation) p0);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // String concatenation uses the Throwable's toString, or prints null when the error is
        // null.
        VpnLogger.INSTANCE.log("VPN_LIB", "⛔️⛔️⛔️ PUBLISH ERROR: " + ((Throwable) error));
        return Unit.INSTANCE;
    }
}
