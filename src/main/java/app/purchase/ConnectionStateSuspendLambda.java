/*
 * Suspend lambda that handles a BasePaymentException. create copies the view model into a fresh
 * instance and stores the exception in value, and invoke runs that instance's body at once. The
 * body first calls setSuccess with one dispatcher. A PaymentException then goes to mapState, while
 * any other exception goes to setError.
 */
package app.purchase;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.payment.BasePaymentException;
import app.payment.PaymentException;
import app.session.SwitchDispatcher;

public final class ConnectionStateSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final PaywallViewModel viewModel;

    public ConnectionStateSuspendLambda(PaywallViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each call builds its own instance, so repeated invocations never overwrite one another's
        // exception.
        ConnectionStateSuspendLambda $this$create = new ConnectionStateSuspendLambda(viewModel, continuation);
        $this$create.value = value;
        return $this$create;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to BasePaymentException, so any other type fails with
        // ClassCastException before the body runs.
        return ((ConnectionStateSuspendLambda) create((BasePaymentException) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here; the body has no suspension point and finishes in
        // one pass.
        ResultKt.throwOnFailure($result);
        BasePaymentException e = (BasePaymentException) this.value;
        viewModel.setSuccess((Function1) new SwitchDispatcher(3));
        // A null value fails this instanceof check and is passed to setError.
        if (e instanceof PaymentException) {
            viewModel.mapState((Function1) new SwitchDispatcher(4));
        } else {
            viewModel.setError(e);
        }
        return Unit.INSTANCE;
    }
}
