package app.flow2;

import app.home.CombinedFlow;
import app.home.TimerFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Index 0 of {@link ConfiguredFlow}, moved into a class of its own: collects the upstream
 * through a {@link TimerFlowCollector}.
 */
public final class ConfiguredTimerFlow implements Flow {
    public final CombinedFlow upstream;

    public ConfiguredTimerFlow(CombinedFlow upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        TimerFlowCollector bridge = new TimerFlowCollector(downstream, 29);
        Object r = upstream.collect(bridge, continuation);
        // The suspended marker must be passed through unchanged so the caller suspends
        // too. Any completed result is reported as Unit.
        return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
    }
}
