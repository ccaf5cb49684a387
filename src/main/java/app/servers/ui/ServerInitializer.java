/*
 * Coroutine body that wires the server list flow into ServersViewModel and launches it in the view
 * model's scope. The configured build type picks the source: NODE observes server nodes through
 * the connection manager and wraps them in NodeServersFlow, while any other build type uses the
 * purchase manager's serversFlow. In both branches the source runs on the IO dispatcher, state is
 * mapped on start, each list goes to initServers, state is mapped again, and failures go to
 * ErrorHandlerSuspend. launchIn returns at once, so this body never suspends.
 */
package app.servers.ui;

import config.AppConfig;
import app.home.CombinedFlow;
import purchase.PurchaseManager;
import com.brivofen.globalconfig.build.FlavorBuildType;
import androidx.lifecycle.ViewModelKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ServerInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ServersViewModel viewModel;

    public ServerInitializer(ServersViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerInitializer(this.viewModel, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServerInitializer serverInitializer = (ServerInitializer) this.create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serverInitializer.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend( Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ServersViewModel viewModel = this.viewModel;
        // The build type is read each time this body runs, so the branch is fixed for that launch
        // only.
        AppConfig config = viewModel.getAppSettings().getAppConfig();
        FlavorBuildType type = FlavorBuildType.NODE;

        // This one PurchaseManager supplies the source for both branches.
        PurchaseManager purchaseManager = viewModel.getFavouritesRepository();
        if (config.getFlavorBuildType() == type) {
            final Flow domainFlow = purchaseManager.getDataSource().getConnectionManager().observeServerNodes();
            final NodeServersFlow flowMapper = new NodeServersFlow(domainFlow);
            // flowOn moves only the upstream source and mapping onto IO; onStart and the later
            // steps run in the collector's context.
            final Flow flowT1 = FlowKt.flowOn(flowMapper, Dispatchers.getIO());
            // The null continuation makes this a template; each flow start gets its own copy
            // through create.
            final StartupEmitter startup = new StartupEmitter(viewModel, null);
            // onStart runs StartupEmitter before the first node list is collected.
            Flow wc = FlowKt.onStart(flowT1, startup);
            // Each list goes to ServersViewModel.initServers(List).
            InitServersAction adapter = new InitServersAction(this.viewModel);
            CombinedFlow combined = new CombinedFlow(wc, adapter, 3);
            ServersLoadedEmitter loaded = new ServersLoadedEmitter(this.viewModel, null);
            CombinedFlow combined1 = new CombinedFlow(combined, loaded, 3);
            // Phase 1 maps the state with ServersStateMapper(19) before recording the error. The
            // other branch uses phase 2.
            ErrorHandlerSuspend errorHandler = new ErrorHandlerSuspend( 1, null, viewModel);
            // catchErrors wraps the whole chain, and launchIn ties collection to the view model
            // scope, so collection stops when that scope is cancelled.
            FlowKt.launchIn(ServersFlows.catchErrors(combined1, errorHandler), ViewModelKt.getViewModelScope(viewModel));

        } else {

            // Every build type other than NODE, FREE_APK included, takes this branch.
            final Flow flowT2 = purchaseManager.serversFlow();
            final Flow t2 = FlowKt.flowOn(flowT2, Dispatchers.getIO());
            final ServersStateEmitter servers = new ServersStateEmitter(viewModel, null);

            // Mirrors the NODE branch, using ServersStateEmitter, ServersListEmitter and phase 2
            // in place of StartupEmitter, ServersLoadedEmitter and phase 1.
            Flow wc = FlowKt.onStart(t2, servers);
            InitServersAction adapter = new InitServersAction(this.viewModel);
            CombinedFlow combined = new CombinedFlow(wc, adapter, 3);

            ServersListEmitter serversList = new ServersListEmitter(this.viewModel, null);
            CombinedFlow combined1 = new CombinedFlow(combined, serversList, 3);
            ErrorHandlerSuspend handlerSuspend = new ErrorHandlerSuspend(2, null, viewModel);
            FlowKt.launchIn(ServersFlows.catchErrors(combined1, handlerSuspend), ViewModelKt.getViewModelScope(viewModel));
        }

        return Unit.INSTANCE;
    }

}
