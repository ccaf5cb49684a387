/*
 * Per-list callback in the non-NODE chain that ServerInitializer builds, placed after initServers.
 * It completes in one pass without suspending and returns Unit.
 */
package app.servers.ui;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Non-NODE counterpart of ServersLoadedEmitter. The list is ignored and the state is mapped with
 * ServersStateMapper(21).
 */
public final class ServersListEmitter extends SuspendLambda implements Function2<Object, Object, Object> {

    public ServersListEmitter(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The list is only cast; create drops it, keeping just the view model and continuation.
        ServersListEmitter servers = (ServersListEmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        servers.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before mapState is called.
        ResultKt.throwOnFailure(obj);
        // A fresh mapper is built on every call, so nothing carries over between lists.
        ServersStateMapper initializer = new ServersStateMapper(21);
        this.viewModel.mapState(initializer);
        return Unit.INSTANCE;
    }

    /**
     * Set once in the constructor and shared by every copy made through create.
     */
    public final ServersViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServersListEmitter(this.viewModel, continuation);
    }
}
