/*
 * Flow adapter over a StateFlow that, on collection, wraps the downstream collector in one
 * collector variant chosen by mode and collects the upstream into it. The mode is fixed at
 * construction, so each instance always applies the same variant. Collection returns the
 * suspension marker while the upstream is suspended and Unit once it finishes.
 */
package app.home;

import app.flow2.FlowWrapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class MappedFlow implements Flow {
   public final int mode;
   public final StateFlow upstream;

   public MappedFlow(StateFlow upstream, int mode) {
      this.mode = mode;
      this.upstream = upstream;
   }

   // Each mode wraps the downstream collector with a different collector variant.
   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
    // Modes 0 to 6 pick TimerFlowCollector variants 0, 2, 4, 5, 10, 12 and 13; for example, mode 4
    // builds TimerFlowCollector(collector, 10).
    switch(this.mode) {
    case 0: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 0);
        Object result = this.upstream.collect(wrapped, continuation);
        // Passing COROUTINE_SUSPENDED back unchanged tells the caller collection is still pending;
        // any other result means the upstream finished, and Unit is reported.
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 1: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 2);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 2: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 4);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 3: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 5);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 4: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 10);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 5: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 12);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    case 6: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 13);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
    // Any mode outside 0 to 6, negatives included, uses FlowWrapper variant 13 instead of a
    // TimerFlowCollector.
    default: {
        FlowWrapper wrapped = new FlowWrapper(collector, 13);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }
   }
  }
}
