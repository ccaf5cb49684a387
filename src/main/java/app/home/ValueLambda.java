package app.home;

import app.vpn.VpnConnectionConfig;

public final class ValueLambda extends Sc.j_2 implements ad.e {
   public Object value;

   @Override
   public final Qc.c create(Object value, Qc.c completion) {
      // The value goes into a new instance, so one call never sees another's config.
      ValueLambda lambda = new ValueLambda(2, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object config, Object completion) {
      ValueLambda lambda = (ValueLambda)this.create((VpnConnectionConfig)config, (Qc.c)completion);
      Mc.A_2 unit = Mc.A_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      cd.a_2.X(result);
      VpnConnectionConfig config = (VpnConnectionConfig)this.value;
      // A null config is skipped. Either way the body finishes with the unit value.
      if (config != null) {
         long nodeId = config.nodeId;
         new Long(nodeId);
      }

      return Mc.A_2.a;
   }

   public ValueLambda(int arity, Qc.c completion) {
      super(arity, completion);
   }
}
