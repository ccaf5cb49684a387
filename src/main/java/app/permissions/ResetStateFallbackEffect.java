/*
 * Coroutine body that behaves like ResetStateEffect. When shouldReset is true it calls
 * markRequested on the PermissionRequester; otherwise it returns Unit without touching the
 * requester. invoke copies the effect through create and runs it at once with Unit.
 */
package app.permissions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class ResetStateFallbackEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean shouldReset;

    public final PermissionRequester stateHolder;

    public ResetStateFallbackEffect(boolean flag, PermissionRequester PermissionRequester, Continuation continuation) {
        super(2, continuation);
        shouldReset = flag;
        stateHolder = PermissionRequester;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares the same requester instance, so markRequested acts on the state the
        // caller holds.
        PermissionRequester stateHolder = this.stateHolder;
        return new ResetStateFallbackEffect(shouldReset, stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ResetStateFallbackEffect effect = (ResetStateFallbackEffect) create(coroutinescope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before shouldReset is checked.
        ResultKt.throwOnFailure(result);

        if (shouldReset) {
            stateHolder.markRequested();
        }
        return Unit.INSTANCE;
    }
}
