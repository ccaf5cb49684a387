package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The combining mode (4) of {@link CombinedFlow}, moved into a class of its own: combines all
 * upstream flows through the transform.
 */
public final class CombinedFlows implements Flow {
   public final Flow[] upstream;
   public final SuspendLambda argument;

   public CombinedFlows(Flow[] upstreams, ad.g transform) {
      this.upstream = upstreams;
      this.argument = (SuspendLambda)transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
        // Combines all upstream flows through the transform in a scoped coroutine.
        sd.b0 combiner = new sd.b0(null, (ad.g)((SuspendLambda)this.argument));
        Flow[] flows = (Flow[])this.upstream;
        td.t_2 combineBlock = new td.t_2(flows, combiner, collector, null);
        pd.D0 scopeCoroutine = new pd.D0(continuation.getContext(), continuation, 1);
        Object result = ce.b.G(scopeCoroutine, true, scopeCoroutine, combineBlock);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object unit = Unit.INSTANCE;
        // Together these two checks return COROUTINE_SUSPENDED unchanged and the unit value
        // otherwise.
        if(result != suspended) {
          result = unit;
         }

        if(result == suspended) {
          return result;
         } else {
          return unit;
         }
   }
}
