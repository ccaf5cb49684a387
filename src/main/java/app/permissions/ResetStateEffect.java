/*
 * Coroutine body that calls markRequested on the PermissionRequester when shouldReset is true and
 * does nothing else. invoke makes a fresh copy through create and runs invokeSuspend once with
 * Unit, so the call happens synchronously when the effect starts.
 */
package app.permissions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class ResetStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean shouldReset;

    public final PermissionRequester stateHolder;

    public ResetStateEffect(boolean flag, PermissionRequester permissionrequester, Continuation continuation) {
        super(2, continuation);
        shouldReset = flag;
        stateHolder = permissionrequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps shouldReset and the same requester; only the continuation differs.
        return new ResetStateEffect(shouldReset, stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ResetStateEffect effect = (ResetStateEffect) create(coroutinescope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so markRequested is skipped in that case.
        ResultKt.throwOnFailure(obj);
        if (shouldReset) {
            stateHolder.markRequested();
        }
        return Unit.INSTANCE;
    }
}
