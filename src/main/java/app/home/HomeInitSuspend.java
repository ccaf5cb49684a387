/*
 * Coroutine body that, given a CoroutineScope, starts auto connect on the HomeViewModel and then
 * calls setAutoConnect with false. It runs to the end without suspending and returns Unit.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HomeInitSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public HomeInitSuspend(HomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeInitSuspend(this.viewModel, continuation);
    }

    /**
     * The scope is cast and then dropped by create; an argument that is not a CoroutineScope
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeInitSuspend homeInitSuspend = (HomeInitSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        homeInitSuspend.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    /**
     * setAutoConnect(viewModel, false) runs only after startAutoConnect returns normally; if that
     * call throws, setAutoConnect is never reached.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        HomeViewModel viewModel = this.viewModel;
        HomeViewModel.startAutoConnect(viewModel);
        HomeViewModel.setAutoConnect(viewModel, false);
        return Unit.INSTANCE;
    }
}
