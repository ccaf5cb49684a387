/*
 * Start action for the non-NODE server flow, attached by ServerInitializer through onStart so it
 * runs before the flow's first value. It never suspends.
 */
package app.servers.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Non-NODE counterpart of StartupEmitter. Each call maps the state once with
 * ServersStateMapper(20); the collector argument is never read.
 */
public final  class ServersStateEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor and shared by every copy made through create.
     */
    public final ServersViewModel viewModel;

    public ServersStateEmitter(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }
    @Override
    public final Object invoke( Object obj,  Object obj2) {
        // The collector is only cast; create discards it, so the copy holds just the view model
        // and continuation.
        ServersStateEmitter emitter = (ServersStateEmitter) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before mapState runs.
        ResultKt.throwOnFailure(obj);
        ServersStateMapper initializer = new ServersStateMapper(20);
        // onStart runs again on each new collection, so every restart maps the state again.
        this.viewModel.mapState(initializer);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServersViewModel serversViewModel = this.viewModel;
        return new ServersStateEmitter(serversViewModel, continuation);
    }
}
