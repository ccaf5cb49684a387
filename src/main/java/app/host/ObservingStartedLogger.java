/*
 * A two-argument suspend lambda that writes one debug log line under the INTERSTITIAL category and
 * returns Unit. invoke goes through create to get a fresh instance and runs invokeSuspend on it at
 * once. The FlowCollector argument is cast but not kept.
 */
package app.host;

import app.logging.AdLogger;
import app.logging.LogCategory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class ObservingStartedLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ObservingStartedLogger(2, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A ClassCastException is thrown if p1 is not a FlowCollector or p2 is not a Continuation.
        return ((ObservingStartedLogger) create((FlowCollector) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Called with Unit from invoke, so this throws only when a failed Result is passed in from
        // elsewhere.
        ResultKt.throwOnFailure(obj);
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "├─ \ud83d\udfe1 Observing started");
        return Unit.INSTANCE;
    }

    public ObservingStartedLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
