/*
 * Start action for the NODE server flow, attached by ServerInitializer through onStart so it runs
 * before the first node list is collected. It returns Unit at once.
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
 * Used in the NODE branch of ServerInitializer. Each call maps the view model state once with
 * ServersStateMapper(17) and never suspends.
 */
public final class StartupEmitter extends SuspendLambda implements Function2<Object, Object, Object> {

    public StartupEmitter(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        // The FlowCollector is only cast; create ignores it, so the copy holds just the view model
        // and continuation.
        StartupEmitter emitter = (StartupEmitter) create((FlowCollector) flowCollector, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before mapState.
        ResultKt.throwOnFailure(obj);
        ServersStateMapper initializer = new ServersStateMapper(17);
        // onStart runs again on each new collection, so a restarted flow maps the state again.
        this.viewModel.mapState(initializer);

        return Unit.INSTANCE;
    }
    /**
     * Set once in the constructor and shared by every copy made through create.
     */
    public final ServersViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartupEmitter(this.viewModel, continuation);
    }



}
