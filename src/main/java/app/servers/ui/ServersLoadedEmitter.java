/*
 * Per-list callback in the NODE chain that ServerInitializer builds. It updates ServersViewModel
 * state and returns Unit without suspending.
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
 * Runs per server list in the NODE branch after initServers. The list itself is ignored; only the
 * state is mapped, with ServersStateMapper(18).
 */
public final class ServersLoadedEmitter extends SuspendLambda implements Function2<Object, Object, Object> {

    public ServersLoadedEmitter(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets a new copy; create drops the list, keeping only the view model and
        // continuation.
        ServersLoadedEmitter emitter = (ServersLoadedEmitter) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any state change.
        ResultKt.throwOnFailure(obj);
        // A new mapper is built per list, so repeated lists each trigger their own mapState call.
        ServersStateMapper initializer = new ServersStateMapper(18);
        this.viewModel.mapState(initializer);
        return Unit.INSTANCE;
    }

    /**
     * Set once in the constructor and shared by every copy made through create.
     */
    public final ServersViewModel viewModel;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ServersViewModel serversViewModel = this.viewModel;
        return new ServersLoadedEmitter(serversViewModel, continuation);
    }
}
