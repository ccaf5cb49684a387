/*
 * Posts a DependencyLambda(18) event on the HomeViewModel for each ConnectionState it receives,
 * ignoring the state's value. invoke makes a fresh copy and runs its body immediately; the body
 * does not suspend and returns Unit.
 */
package app.home;

import app.di.DependencyLambda;
import app.vpn.ConnectionState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public ResetStateLambda(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Binds a new instance to the same view model, discarding the incoming state.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateLambda(this.viewModel, continuation);
    }

    /**
     * A first argument of any type other than ConnectionState fails the cast with
     * ClassCastException, so no event is posted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetStateLambda resetStateLambda = (ResetStateLambda) create((ConnectionState) obj, (Continuation) obj2);
        resetStateLambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.viewModel.postEvent(new DependencyLambda(18));
        return Unit.INSTANCE;
    }
}
