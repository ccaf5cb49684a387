package app.home;

import app.data.MappingSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Mode 1 of {@link CombinedFlow}, moved into a class of its own: maps each stored preferences
 * value to a PreferenceValue.
 */
public final class PreferenceValueFlow implements Flow {
   public final sd.w_2 upstream;
   public final MappingSource argument;

   public PreferenceValueFlow(sd.w_2 upstream, MappingSource argument) {
       this.upstream = upstream;
       this.argument = argument;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
        PreferenceValueCollector mapping = new PreferenceValueCollector(collector, this.argument);
        Object result = this.upstream.collect(mapping, continuation);
        return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
   }
}
