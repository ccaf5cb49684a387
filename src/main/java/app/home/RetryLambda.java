package app.home;

import app.di.EventAction;
import app.events.NetworkEvent;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each network event makes the view model apply EventAction(18), the same action as in
 * ReconnectLambda.
 */
public final class RetryLambda extends Sc.j_2 implements ad.e {
   public final HomeViewModel viewModel;

   public RetryLambda(HomeViewModel viewModel, Qc.c completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Qc.c create(Object value, Qc.c completion) {
      return new RetryLambda(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object event, Object completion) {
      // Built fresh for every event, run at once, and always returns the unit value.
      RetryLambda lambda = (RetryLambda)this.create((NetworkEvent)event, (Qc.c)completion);
      Mc.A_2 unit = Mc.A_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      cd.a_2.X(result);
      AtomicBoolean dialogShown = HomeViewModel.dialogShown;
      EventAction action = new EventAction(18);
      this.viewModel.updateState(action);
      return Mc.A_2.a;
   }
}
