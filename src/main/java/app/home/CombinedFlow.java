package app.home;

import app.data.MappingSource;
import java.util.Set;

/**
 * The meaning of upstream and argument depends on mode; each branch casts them to a different
 * type.
 */
public final class CombinedFlow implements sd.i_2 {
   public final int mode;
   public final Object upstream;
   public final Object argument;

   /**
    * Use only modes 0 to 3 here. Any other mode reaches the default branch, which casts upstream
    * to an array.
    */
   public CombinedFlow(sd.i_2 upstream, Object argument, int mode) {
       this.mode = mode;
       this.upstream = upstream;
       this.argument = argument;
   }

   /**
    * This constructor always selects the combining branch.
    */
   public CombinedFlow(sd.i_2[] upstreams, ad.g transform) {
      this.mode = 4;
      this.upstream = upstreams;
      this.argument = (Sc.j_2)transform;
   }

   @Override
   public final Object collect(sd.j_2 collector, Qc.c continuation) {
    switch(this.mode) {
    case 0: {
        // Mode 0 requires upstream to be a CombinedFlow and the argument a HomeViewModel.
        MappingCollector mapping = new MappingCollector(collector, ((HomeViewModel)this.argument), 0);
        Object result = ((CombinedFlow)this.upstream).collect(mapping, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }

    case 1: {
        // Mode 1 requires a MappingSource argument. Mode 3 passes variant 6 to MappingCollector,
        // not 3.
        MappingCollector mapping = new MappingCollector(collector, ((MappingSource)this.argument), 1);
        Object result = ((sd.w_2)this.upstream).collect(mapping, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }

    case 2: {
        MappingCollector mapping = new MappingCollector(collector, ((Set)this.argument), 2);
        Object result = ((sd.i_2)this.upstream).collect(mapping, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }

    case 3: {
        MappingCollector mapping = new MappingCollector(collector, this.argument, 6);
        Object result = ((sd.i_2)this.upstream).collect(mapping, continuation);
        return result != Rc.a_2.COROUTINE_SUSPENDED ? Mc.A_2.a : result;
    }

    default: {
        // Combines all upstream flows through the transform in a scoped coroutine.
        sd.b0 combiner = new sd.b0(null, (ad.g)((Sc.j_2)this.argument));
        sd.i_2[] flows = (sd.i_2[])this.upstream;
        td.t_2 combineBlock = new td.t_2(flows, combiner, collector, null);
        pd.D0 scopeCoroutine = new pd.D0(continuation.getContext(), continuation, 1);
        Object result = ce.b.G(scopeCoroutine, true, scopeCoroutine, combineBlock);
        Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
        Object unit = Mc.A_2.a;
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
