/*
 * A Flow that forwards collection from source to a downstream collector through a
 * TimerFlowCollector. The wrapper is built with a number chosen by kind: 6 for kind 0, 16 for kind
 * 1, and 28 for every other kind. A fresh wrapper is made on each collect call.
 */
package app.host;

import app.exceptions.FlowMapper;
import app.home.TimerFlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectAdapter implements Flow {
    public final int kind;
    public final FlowMapper source;

    public FlowCollectAdapter(FlowMapper flow, int kind) {
        this.kind = kind;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (kind) {
            case 0:
                FlowCollector intercepted = new TimerFlowCollector(collector, 6);
                final Object result = source.collect(intercepted, continuation);
                // If source finished without suspending, Unit is returned; COROUTINE_SUSPENDED is
                // passed up unchanged so the caller resumes later.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            case 1:
                FlowCollector intercepted1 = new TimerFlowCollector(collector, 16);
                final Object result1 = source.collect(intercepted1, continuation);
                return result1 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result1;
            default:
                FlowCollector intercepted2 = new TimerFlowCollector(collector, 28);
                final Object result2 = source.collect(intercepted2, continuation);
                return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result2;
        }
    }
}
