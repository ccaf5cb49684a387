/*
 * Suspend action over an optional VpnConnectionConfig that reads the node id when a config is
 * present and finishes with Unit without suspending.
 */
package app.home;

import app.vpn.VpnConnectionConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValueLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object value;

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Arity 2 matches the value-plus-continuation shape; the passed value is stored on the new
      // instance, not on this one.
      ValueLambda lambda = new ValueLambda(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object config, Object completion) {
      // Non-null arguments other than a VpnConnectionConfig fail the cast, while null passes
      // through.
      ValueLambda lambda = (ValueLambda)this.create((VpnConnectionConfig)config, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      VpnConnectionConfig config = (VpnConnectionConfig)this.value;
      // A null config skips the read, so the action does nothing in that case.
      if (config != null) {
         long nodeId = config.getNodeId();
         new Long(nodeId);
      }

      return Unit.INSTANCE;
   }

   public ValueLambda(int arity, Continuation completion) {
      super(arity, completion);
   }
}
