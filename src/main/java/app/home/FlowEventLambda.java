/*
 * Turns each ScreenState value it receives into a DependencyLambda(18) event posted on the
 * HomeViewModel, ignoring the state's contents. invoke creates a fresh copy and runs its body
 * right away; the body never suspends and returns Unit.
 */
package app.home;

import app.di.DependencyLambda;
import app.screen.ScreenState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FlowEventLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public FlowEventLambda(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Binds a new instance to the same view model; the incoming value is not kept.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FlowEventLambda(this.viewModel, continuation);
    }

    /**
     * A first argument that is not a ScreenState fails the cast with ClassCastException before
     * anything is posted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        FlowEventLambda flowEventLambda = (FlowEventLambda) create((ScreenState) obj, (Continuation) obj2);
        flowEventLambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.postEvent(new DependencyLambda(18));
        return Unit.INSTANCE;
    }
}
