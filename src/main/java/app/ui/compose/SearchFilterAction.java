package app.ui.compose;

import Mc.A_2;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;

import jd.p_2;

import app.model2.AppInfo;

import state.ConfigLoaded;
import state.ScreenState;

public final class SearchFilterAction extends Sc.j_2 implements ad.e {
    public final ScreenState state;
    public final MutableState results;
    public final MutableState query;

    public SearchFilterAction(ScreenState screenState, MutableState mutableState, MutableState mutableState2, Qc.c continuation) {
        super(2, continuation);
        this.state = screenState;
        this.results = mutableState;
        this.query = mutableState2;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new SearchFilterAction(this.state, this.results, this.query, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh copy through create, so runs share no state. The shown body
        // always returns without suspending.
        SearchFilterAction searchFilterAction = (SearchFilterAction) create(obj, (Qc.c) continuation);
        A_2 unit = A_2.a;
        searchFilterAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rc.a_2 coroutineSingletons = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(obj);
        // An empty item list returns early and leaves the previous results as they were, without
        // clearing them.
        if (((SearchResults) ((ConfigLoaded) this.state).data).items.isEmpty()) {
            return A_2.a;
        }
        // The state must be ConfigLoaded holding SearchResults, or these casts throw.
        Iterable iterable = ((SearchResults) ((ConfigLoaded) this.state).data).items;
        MutableState mutableState = this.query;
        Collection arrayList = new ArrayList();
        for (Object item : iterable) {
            // The query is read from its state for each item, at the time the filter runs.
            if (p_2.b0(((AppInfo) item).name, (CharSequence) mutableState.getValue(), true)) {
                arrayList.add(item);
            }
        }
        // The results are replaced with a new list and never changed in place.
        this.results.setValue(arrayList);
        return A_2.a;
    }
}
