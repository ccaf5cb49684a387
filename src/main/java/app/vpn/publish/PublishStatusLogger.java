/*
 * Suspend lambda that PublishFlowSource.connectionFlow wraps around the status flow. It logs every
 * VpnEvent it receives to VpnLogger under the VPN_LIB tag and completes with Unit at once.
 */
package app.vpn.publish;

import app.vpn.VpnEvent;
import vpn.VpnLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Logs every {@link VpnEvent} that comes off the status flow.
 */
public final class PublishStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;

    public PublishStatusLogger(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the event into a new instance so each call has its own status field. The arity
        // passed here is always 2.
        PublishStatusLogger created = new PublishStatusLogger(2, completion);
        created.status = value;
        return created;
    }

    @Override
    public final Object invoke(Object p1, Object p0) {
        // A first argument that is not a VpnEvent makes this cast throw ClassCastException.
        // Whatever invokeSuspend returns is ignored, and Unit goes back to the caller.
        PublishStatusLogger created = (PublishStatusLogger) create((VpnEvent) p1, (Continuation) p0);
        Unit unit = Unit.INSTANCE;
        created.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Concatenation renders the event through its toString, or as null if the event is null.
        VpnLogger.INSTANCE.log("VPN_LIB", "➡️➡️➡️ PUBLISH STATUS: " + ((VpnEvent) status));
        return Unit.INSTANCE;
    }
}
