/*
 * Event handler that updates HomeViewModel state with EventAction mode 18 for every NetworkEvent
 * it receives; the event's content is never read, and only its type is checked by the cast.
 */
package app.home;

import app.di.EventAction;
import app.events.NetworkEvent;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReconnectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeViewModel viewModel;

   public ReconnectLambda(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ReconnectLambda(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object event, Object completion) {
      // The cast throws ClassCastException for anything other than a NetworkEvent; invokeSuspend
      // runs at once, and Unit is returned whatever it yields.
      ReconnectLambda lambda = (ReconnectLambda)this.create((NetworkEvent)event, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AtomicBoolean dialogShown = HomeViewModel.dialogShown;
      // The same action is applied on each event, so repeated events repeat the identical state
      // update.
      EventAction action = new EventAction(18);
      this.viewModel.updateState(action);
      return Unit.INSTANCE;
   }
}
