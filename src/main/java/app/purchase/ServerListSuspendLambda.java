/*
 * Suspend lambda that turns a list of plans into an IndexedList and hands it to
 * PaywallViewModel.emitPlans. create stores the list in a new instance that carries the same view
 * model. invoke casts its arguments and runs that instance's body at once. The body never suspends
 * and returns Unit.
 */
package app.purchase;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import app.util2.AppUtils;
import collections.view.IndexedList;

public final class ServerListSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object servers;
    public final PaywallViewModel viewModel;

    public ServerListSuspendLambda(PaywallViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object servers, Continuation continuation) {
        // A new instance per call keeps each emitted list separate from the others.
        ServerListSuspendLambda $this$create = new ServerListSuspendLambda(viewModel, continuation);
        $this$create.servers = servers;
        return $this$create;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a List or null, or the cast throws ClassCastException.
        return ((ServerListSuspendLambda) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // AppUtils.toIndexedList converts the plain list before it goes to emitPlans.
        IndexedList plans = AppUtils.toIndexedList((List) this.servers);
        PaywallViewModel.emitPlans(viewModel, plans);
        return Unit.INSTANCE;
    }
}
