package app.home;

import app.flow2.FlowWrapper;

/**
 * The mode chooses the collector variant; mode and variant numbers differ.
 */
public final class MappedFlow implements sd.i_2 {
   public final int mode;
   public final sd.g0_2 upstream;

   public MappedFlow(sd.g0_2 upstream, int mode) {
      this.mode = mode;
      this.upstream = upstream;
   }

   // Each mode wraps the downstream collector with a different collector variant.
   @Override
   public final Object collect(sd.j_2 collector, Qc.c continuation) {
    // Mode to variant: 0→0, 1→2, 2→4, 3→5, 4→10, 5→12, 6→13. Any other mode uses FlowWrapper with
    // 13.
    switch(this.mode) {
    case 0: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 0);
        Object result = this.upstream.collect(wrapped, continuation);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends too. Any other
        // result completes the call with the unit value.
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 1: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 2);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 2: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 4);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 3: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 5);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 4: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 10);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 5: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 12);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    case 6: {
        TimerFlowCollector wrapped = new TimerFlowCollector(collector, 13);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
    default: {
        FlowWrapper wrapped = new FlowWrapper(collector, 13);
        Object result = this.upstream.collect(wrapped, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }
   }
  }
}
