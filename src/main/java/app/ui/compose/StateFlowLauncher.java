/*
 * Coroutine body that joins the view model's sources with two callbacks bound to that view model.
 * It passes sources.mapper() and sources.mappedFlow() with an IconContentLambda to sd.c0 and wraps
 * that with a FaqItem in sd.w_2. It then hands the result, with the view model's viewModelScope,
 * to sd.r_2.u. The body itself never suspends.
 */
package app.ui.compose;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;

public final class StateFlowLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final SearchViewModel viewModel;

    public StateFlowLauncher(SearchViewModel searchViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new StateFlowLauncher(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke creates a new instance for the given continuation and runs invokeSuspend
        // right away, returning Unit whatever that call yields.
        StateFlowLauncher stateFlowLauncher = (StateFlowLauncher) create(obj, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        stateFlowLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SearchViewModel searchViewModel = this.viewModel;
        sd.r_2.u(new sd.w_2(new sd.c0(searchViewModel.sources.mapper(), searchViewModel.sources.mappedFlow(), new IconContentLambda(searchViewModel, null, 0)), new FaqItem(searchViewModel, null, 0)), ViewModelKt.getViewModelScope(searchViewModel));
        return Unit.INSTANCE;
    }
}
