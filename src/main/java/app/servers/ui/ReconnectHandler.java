/*
 * Suspend callback taking a String that ignores the value and reruns ServersViewModel.applyFilters
 * each time it is called. invoke creates a fresh copy and returns whatever invokeSuspend returns,
 * which is always Unit because nothing suspends.
 */
package app.servers.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final   class ReconnectHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServersViewModel viewModel;
    public ReconnectHandler(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike its sibling callbacks, this one returns invokeSuspend's result directly rather
        // than a separate Unit.
        return ((ReconnectHandler) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before applyFilters runs.
        ResultKt.throwOnFailure(obj);
        this.viewModel.applyFilters();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReconnectHandler(this.viewModel, continuation);
    }

}
