package app.purchase;

import coroutines.Continuation;

import internal.SuspendLambda;

import functions.Function3;

import runtime.ResultHelper;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;

/**
 * Three-argument suspend handler. The first argument is ignored, the second is the error and the
 * third is the continuation.
 */
public final class ErrorHandlerSuspendLambda extends SuspendLambda implements Function3 {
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
        // Each call gets a fresh instance, so concurrent errors never overwrite each other's scope
        // field.
        ErrorHandlerSuspendLambda $this$create = new ErrorHandlerSuspendLambda(viewModel, (Continuation) p3, index);
        $this$create.scope = (Throwable) p2;
        return $this$create.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure. The body never suspends and only forwards the error.
        ResultHelper.throwOnFailure($result);
        viewModel.setError(this.scope);
        return unit;
    }
}
