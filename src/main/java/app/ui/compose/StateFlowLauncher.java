package app.ui.compose;

import Mc.A_2;

import androidx.lifecycle.ViewModelKt;

public final class StateFlowLauncher extends Sc.j_2 implements ad.e {
    public final SearchViewModel viewModel;

    public StateFlowLauncher(SearchViewModel searchViewModel, Qc.c continuation) {
        super(2, continuation);
        this.viewModel = searchViewModel;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new StateFlowLauncher(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh copy runs per call. The result of invokeSuspend is dropped.
        StateFlowLauncher stateFlowLauncher = (StateFlowLauncher) create(obj, (Qc.c) continuation);
        A_2 unit = A_2.a;
        stateFlowLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rc.a_2 coroutineSingletons = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(obj);
        SearchViewModel searchViewModel = this.viewModel;
        // The chain built from both source flows is handed to the view model's scope, so it stays
        // bound to that view model and ends when the view model is cleared.
        sd.r_2.u(new sd.w_2(new sd.c0(searchViewModel.sources.mapper(), searchViewModel.sources.mappedFlow(), new IconContentLambda(searchViewModel, null, 0)), new FaqItem(searchViewModel, null, 0)), ViewModelKt.getViewModelScope(searchViewModel));
        return A_2.a;
    }
}
