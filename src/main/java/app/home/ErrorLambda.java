/*
 * Suspend action that applies UiStateReducer mode 10 to HomeViewModel state through updateState;
 * it never suspends and uses its scope argument only for the cast.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeViewModel viewModel;

   public ErrorLambda(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ErrorLambda(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invocation gets a fresh instance; a first argument that is not a CoroutineScope fails
      // the cast with ClassCastException, and the result of invokeSuspend is discarded in favor of
      // Unit.
      ErrorLambda lambda = (ErrorLambda)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result passed in on resumption is rethrown here, before any state change.
      ResultKt.throwOnFailure(result);
      UiStateReducer reducer = new UiStateReducer(10);
      this.viewModel.updateState(reducer);
      return Unit.INSTANCE;
   }
}
