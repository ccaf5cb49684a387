/*
 * On each ConnectionState it is given, launches PopupVisibilityChecker on the IO dispatcher
 * through the view model and returns at once, without waiting for that job. The state value itself
 * is not read.
 */
package app.home;

import app.vpn.ConnectionState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;

public final class LaunchTimerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public LaunchTimerLambda(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchTimerLambda(this.viewModel, continuation);
    }

    /**
     * create drops the state. The cast only checks its type, throwing ClassCastException for
     * anything else.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchTimerLambda launchTimerLambda = (LaunchTimerLambda) create((ConnectionState) obj, (Continuation) obj2);
        launchTimerLambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A new job is launched per call, so several states arriving close together can leave
        // several checks running at the same time.
        ResultKt.throwOnFailure(result);
        HomeViewModel viewModel = this.viewModel;
        viewModel.launch(Dispatchers.getIO(), new PopupVisibilityChecker(viewModel, null));
        return Unit.INSTANCE;
    }
}
