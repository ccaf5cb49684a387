/*
 * Coroutine body that writes whether a server config is present into a Compose state: true when
 * the captured ServerSheetItem is non-null, false when it is null. create copies the two captures
 * into a fresh instance for each launch, and invoke runs that instance to completion at once
 * because the body never suspends.
 */
package app.home.components;

import app.home.ServerSheetItem;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetHasConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServerSheetItem $config;
    public final MutableState $hasConfig$delegate;

    public SetHasConfigCoroutine(ServerSheetItem serverSheetItem, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        $config = serverSheetItem;
        $hasConfig$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetHasConfigCoroutine($config, $hasConfig$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetHasConfigCoroutine coroutine = (SetHasConfigCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, before the state is written.
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = $hasConfig$delegate;
        ServerSheetItem config = $config;
        // Boolean.valueOf yields the shared TRUE or FALSE, so repeated writes of the same answer
        // set an equal value.
        mutableState.setValue(Boolean.valueOf(config != null));
        return Unit.INSTANCE;
    }
}
