package app.flow2;

import app.home.CombinedFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream {@link CombinedFlow} through a bridge collector that is chosen
 * by the index: each index a {@link FlowEmitter} with its own mode (index 0, a timer collector,
 * moved into {@link ConfiguredTimerFlow}).
 */
public final class ConfiguredFlow implements Flow {
    public final int index;
    public final CombinedFlow upstream;

    /**
     * The argument order is upstream first, then index, which is the reverse of the field order.
     */
    public ConfiguredFlow(CombinedFlow upstream, int index) {
        this.index = index;
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        switch (index) {
            case 1: {
                FlowEmitter bridge = new FlowEmitter(downstream, 0);
                Object r = upstream.collect(bridge, continuation);
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
            case 2: {
                FlowEmitter bridge = new FlowEmitter(downstream, 1);
                Object r = upstream.collect(bridge, continuation);
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
            case 3: {
                FlowEmitter bridge = new FlowEmitter(downstream, 3);
                Object r = upstream.collect(bridge, continuation);
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
            // Index 4 and any other value, including 0, negatives or values above 4, use mode 15.
            case 4:
            default: {
                FlowEmitter bridge = new FlowEmitter(downstream, 15);
                Object r = upstream.collect(bridge, continuation);
                return r == CoroutineSingletons.COROUTINE_SUSPENDED ? r : Unit.INSTANCE;
            }
        }
    }
}
