/*
 * Suspend block that copies one value between Compose states: it reads sourceState and, if the
 * value is non-null, stores it as a ChannelPair in state. create makes a fresh instance for each
 * launch, sharing both states, and invoke builds one and runs it straight through.
 */
package app.ui.animation;

import core.ChannelPair;
import core.Unit;

import coroutines.Continuation;

import suspension.CoroutineSingletons;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import functions.Function2;

import results.ResultHelper;

import scope.CoroutineScope;

import lambdas.SuspendLambda2;

public final class StateSyncCoroutine extends SuspendLambda2 implements Function2 {
    public final MutableState state;

    public final State sourceState;

    public StateSyncCoroutine(Continuation continuation, MutableState mutableState, State state) {
        super(2, continuation);
        this.state = mutableState;
        this.sourceState = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StateSyncCoroutine(continuation, this.state, this.sourceState);
    }

    @Override // functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((StateSyncCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered on resume; otherwise the block finishes without ever
        // suspending.
        ResultHelper.throwIfFailure(result);
        Object value = this.sourceState.getValue();
        // A null source leaves state at its previous value rather than clearing it.
        if (value == null) {
            return Unit.INSTANCE;
        }
        // A non-null value that is not a ChannelPair throws ClassCastException here.
        this.state.setValue((ChannelPair) value);
        return Unit.INSTANCE;
    }

}
