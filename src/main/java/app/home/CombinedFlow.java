package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Runs the argument, a suspend action, on each upstream value before passing the value on
 * (onEach, through {@link MappingCollector} mode 6).
 */
public final class CombinedFlow implements Flow {
   public final int mode;
   public final Object upstream;
   public final Object argument;

   /**
    * Every caller uses mode 3 (onEach). Modes 0, 1, 2 and the combining mode moved into classes of
    * their own ({@link HomeStateGatedFlow}, {@link PreferenceValueFlow}, {@link ServerFilterFlow},
    * {@link CombinedFlows}); any mode takes the mode 3 branch.
    */
   public CombinedFlow(Flow upstream, Object argument, int mode) {
       this.mode = mode;
       this.upstream = upstream;
       this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
    switch(this.mode) {
    default: {
        MappingCollector mapping = new MappingCollector(collector, this.argument, 6);
        Object result = ((Flow)this.upstream).collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
    }

     }
   }
}
