package app.home;

import app.data.MappingSource;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The meaning of upstream and argument depends on mode; each branch casts them to a different
 * type.
 */
public final class CombinedFlow implements Flow {
   public final int mode;
   public final Object upstream;
   public final Object argument;

   /**
    * Use only modes 0 to 3 here. Any other mode reaches the default branch, which casts upstream
    * to an array.
    */
   public CombinedFlow(Flow upstream, Object argument, int mode) {
       this.mode = mode;
       this.upstream = upstream;
       this.argument = argument;
   }

   /**
    * This constructor always selects the combining branch.
    */
   public CombinedFlow(Flow[] upstreams, ad.g transform) {
      this.mode = 4;
      this.upstream = upstreams;
      this.argument = (SuspendLambda)transform;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
    switch(this.mode) {
    case 0: {
        // Mode 0 requires upstream to be a CombinedFlow and the argument a HomeViewModel.
        MappingCollector mapping = new MappingCollector(collector, ((HomeViewModel)this.argument), 0);
        Object result = ((CombinedFlow)this.upstream).collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    case 1: {
        // Mode 1 requires a MappingSource argument. Mode 3 passes variant 6 to MappingCollector,
        // not 3.
        MappingCollector mapping = new MappingCollector(collector, ((MappingSource)this.argument), 1);
        Object result = ((sd.w_2)this.upstream).collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    case 2: {
        MappingCollector mapping = new MappingCollector(collector, ((Set)this.argument), 2);
        Object result = ((Flow)this.upstream).collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    case 3: {
        MappingCollector mapping = new MappingCollector(collector, this.argument, 6);
        Object result = ((Flow)this.upstream).collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

    default: {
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
   }
}
