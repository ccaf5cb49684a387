/*
 * Suspend lambda that receives a connection state, a content mode and a boolean, then packs them
 * into one Triple without suspending. PoolStatusHandler unpacks the Triple in the same order.
 */
package app.flow2;

import app.geo2.ContentMode;
import app.vpn.ConnectionState;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

// Combines connection state, content mode and flag into a Triple.
public final class TripleCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public ConnectionState scope;
    public ContentMode region;
    public boolean forceStart;

    public TripleCombiner(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // Builds a fresh instance for each call, so calls never share the three fields. The fourth
        // argument is the continuation.
        TripleCombiner created = new TripleCombiner(4, (Continuation) p3);
        created.scope = (ConnectionState) p0;
        created.region = (ContentMode) p1;
        // Unboxing throws NullPointerException if the flag argument is null.
        created.forceStart = ((Boolean) p2).booleanValue();
        return created.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Returns the Triple at once with the flag boxed again; this lambda never returns the
        // suspended marker.
        return new Triple(scope, region, Boolean.valueOf(forceStart));
    }
}
