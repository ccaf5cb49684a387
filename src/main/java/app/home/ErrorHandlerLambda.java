/*
 * Suspend callback that takes a Throwable and routes it through HomeViewModel.
 * VpnConnectionException and KnownException get a fixed error message. Other errors launch a
 * FingerprintSwitchCheck when the current server reports a pool time zone and otherwise go to
 * handleVpnError. create stores the throwable on a fresh instance, and invoke runs that instance
 * at once.
 */
package app.home;

import app.errors.KnownException;
import app.events.ErrorMessage;
import app.server.ServerLocation;
import app.vpn.VpnConnectionException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ErrorHandlerLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object error;
   public final HomeViewModel viewModel;

   public ErrorHandlerLambda(HomeViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ErrorHandlerLambda lambda = new ErrorHandlerLambda(this.viewModel, completion);
      lambda.error = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object throwable, Object completion) {
      // Each call builds a new instance, so the error field is never shared between invocations;
      // the result of invokeSuspend is dropped and Unit is returned.
      ErrorHandlerLambda lambda = (ErrorHandlerLambda)this.create((Throwable)throwable, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Throwable throwable = (Throwable)this.error;
      AtomicBoolean dialogShown = HomeViewModel.dialogShown;
      HomeViewModel viewModel = this.viewModel;
      if (!(throwable instanceof VpnConnectionException) && !(throwable instanceof KnownException)) {
         ServerLocation server = viewModel.vpnStateRepo.getCurrentServer();
         // A null current server counts as not being in a pool time zone and falls through to
         // handleVpnError.
         if (server != null && server.isPoolTimeZone()) {
            wd.f defaultDispatcher = pd.S_2.a;
            // The throwable goes to FingerprintSwitchCheck, which runs in a coroutine the view
            // model launches.
            viewModel.launch(wd.e.b_4, new FingerprintSwitchCheck(viewModel, throwable, null));
         } else {
            viewModel.handleVpnError(throwable);
         }
      } else {
         // These failures only show a fixed error message.
         viewModel.showMessage(new ErrorMessage(2131887243));
      }

      return Unit.INSTANCE;
   }
}
