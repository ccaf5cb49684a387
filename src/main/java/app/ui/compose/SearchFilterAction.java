/*
 * Coroutine body that filters the loaded app list by the current query and publishes the matches.
 * It reads the items from the ConfigLoaded state and keeps each AppInfo for which p_2.b0 returns
 * true, given its name, the query value and true. It then writes the kept items to results as a
 * new list, and it never suspends.
 */
package app.ui.compose;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;

import jd.p_2;

import app.model2.AppInfo;

import app.viewmodel.state.ConfigLoaded;
import app.viewmodel.state.ScreenState;

public final class SearchFilterAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final ScreenState state;
    public final MutableState results;
    public final MutableState query;

    public SearchFilterAction(ScreenState screenState, MutableState mutableState, MutableState mutableState2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = screenState;
        this.results = mutableState;
        this.query = mutableState2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SearchFilterAction(this.state, this.results, this.query, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke builds a fresh copy bound to the given continuation instead of reusing this
        // one, then runs it to completion at once and returns Unit.
        SearchFilterAction searchFilterAction = (SearchFilterAction) create(obj, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        searchFilterAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // state must be a ConfigLoaded holding SearchResults, or the cast throws
        // ClassCastException. An empty item list returns early and leaves results holding whatever
        // it held before.
        if (((SearchResults) ((ConfigLoaded) this.state).getValue()).items.isEmpty()) {
            return Unit.INSTANCE;
        }
        Iterable iterable = ((SearchResults) ((ConfigLoaded) this.state).getValue()).items;
        MutableState mutableState = this.query;
        Collection arrayList = new ArrayList();
        for (Object item : iterable) {
            if (p_2.b0(((AppInfo) item).name, (CharSequence) mutableState.getValue(), true)) {
                arrayList.add(item);
            }
        }
        this.results.setValue(arrayList);
        return Unit.INSTANCE;
    }
}
