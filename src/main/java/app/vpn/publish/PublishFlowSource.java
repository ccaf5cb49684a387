package app.vpn.publish;

import app.flow2.ConfiguredFlow;
import app.home.CombinedFlow;
import vpn.VpnInteractor;
import app.vpn.VpnAction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Exposes the interactor's event and status flows with logging attached, and forwards
 * actions to the interactor.
 */
public final class PublishFlowSource {
    public final VpnInteractor source;

    public PublishFlowSource(VpnInteractor source) {
        this.source = source;
    }

    /** Event flow of the interactor, with errors logged by {@link PublishErrorLogger}. */
    public CombinedFlow statusFlow() {
        SharedFlow adapter = source.getEventFlow();
        PublishErrorLogger logger = new PublishErrorLogger(2, null);
        return new CombinedFlow(adapter, logger, 3);
    }

    /** Status flow of the interactor, with each value logged by {@link PublishStatusLogger}. */
    public ConfiguredFlow connectionFlow() {
        StateFlow base = source.getStatusFlow();
        PublishStatusLogger logHop = new PublishStatusLogger(2, null);
        CombinedFlow wrapped = new CombinedFlow(base, logHop, 3);
        // Index 2 selects a FlowEmitter in mode 1.
        return new ConfiguredFlow(wrapped, 2);
    }

    /** Forwards an {@link VpnAction} action to the interactor. */
    public Object publish(VpnAction action, Continuation continuation) {
        Object r = source.performAction(action, continuation);
        // The suspended marker is passed through unchanged. Any completed result of the action is
        // replaced by Unit.
        return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
    }
}
