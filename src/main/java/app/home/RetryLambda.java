/*
 * Handles each NetworkEvent by passing EventAction mode 18 to HomeViewModel.updateState; the event
 * only triggers the update, and nothing suspends.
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

public final class RetryLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeViewModel viewModel;

   public RetryLambda(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // create ignores its value argument, so instances differ only in their completion.
      return new RetryLambda(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object event, Object completion) {
      // An argument that is not a NetworkEvent fails the cast with ClassCastException before any
      // state changes; the return value is always Unit.
      RetryLambda lambda = (RetryLambda)this.create((NetworkEvent)event, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure result is rethrown here, so updateState runs only on a successful resumption.
      ResultKt.throwOnFailure(result);
      AtomicBoolean dialogShown = HomeViewModel.dialogShown;
      EventAction action = new EventAction(18);
      this.viewModel.updateState(action);
      return Unit.INSTANCE;
   }
}
