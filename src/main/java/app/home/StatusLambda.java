package app.home;

/**
 * Runs once in the given scope and applies UiStateReducer(12). It always returns the unit value.
 */
public final class StatusLambda extends Sc.j_2 implements ad.e {
   public final HomeViewModel viewModel;

   public StatusLambda(HomeViewModel viewModel, Qc.c completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Qc.c create(Object value, Qc.c completion) {
      return new StatusLambda(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      StatusLambda lambda = (StatusLambda)this.create((pd.C_2)scope, (Qc.c)completion);
      Mc.A_2 unit = Mc.A_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      cd.a_2.X(result);
      UiStateReducer reducer = new UiStateReducer(12);
      this.viewModel.updateState(reducer);
      return Mc.A_2.a;
   }
}
