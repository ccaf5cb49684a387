package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Mode 0 of {@link CombinedFlow}, moved into a class of its own: passes the upstream's values on
 * only while the home view model's connection is not disconnected.
 */
public final class HomeStateGatedFlow implements Flow {
   public final CombinedFlow upstream;
   public final HomeViewModel argument;

   public HomeStateGatedFlow(CombinedFlow upstream, HomeViewModel argument) {
       this.upstream = upstream;
       this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
        HomeStateGateCollector mapping = new HomeStateGateCollector(collector, this.argument);
        Object result = this.upstream.collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
   }
}
