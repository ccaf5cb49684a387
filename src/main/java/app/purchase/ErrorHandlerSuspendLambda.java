/*
 * Three-argument suspend error handler. invoke ignores its first argument, keeps the second as the
 * Throwable and uses the third as the continuation. It then builds a new instance carrying the
 * same view model and index, and runs the body straight away. The body only passes the stored
 * throwable to setError and returns Unit.
 */
package app.purchase;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class ErrorHandlerSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable scope;
    public final int index;
    public final PaywallViewModel viewModel;

    public ErrorHandlerSuspendLambda(PaywallViewModel viewModel, Continuation continuation, int index) {
        super(3, continuation);
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // A fresh instance per call keeps each throwable separate; index is copied across
        // unchanged.
        ErrorHandlerSuspendLambda $this$create = new ErrorHandlerSuspendLambda(viewModel, (Continuation) p3, index);
        // The second argument must be a Throwable or null, or the cast throws ClassCastException.
        $this$create.scope = (Throwable) p2;
        return $this$create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        viewModel.setError(this.scope);
        return unit;
    }
}
