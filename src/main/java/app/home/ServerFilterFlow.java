package app.home;

import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Mode 2 of {@link CombinedFlow}, moved into a class of its own: filters each server list by
 * visibility and by the given country codes.
 */
public final class ServerFilterFlow implements Flow {
   public final Flow upstream;
   public final Set argument;

   public ServerFilterFlow(Flow upstream, Set argument) {
       this.upstream = upstream;
       this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
        ServerFilterCollector mapping = new ServerFilterCollector(collector, this.argument);
        Object result = this.upstream.collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
   }
}
