package app.home;

import app.errors.KnownException;
import app.events.ErrorMessage;
import app.server.ServerLocation;
import app.vpn.VpnConnectionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends each failure to one of three paths: a fixed message, a check run on another coroutine, or
 * handleVpnError.
 */
public final class ErrorHandlerLambda extends Sc.j_2 implements ad.e {
   public Object error;
   public final HomeViewModel viewModel;

   public ErrorHandlerLambda(HomeViewModel viewModel, Qc.c completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Qc.c create(Object value, Qc.c completion) {
      ErrorHandlerLambda lambda = new ErrorHandlerLambda(this.viewModel, completion);
      lambda.error = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object throwable, Object completion) {
      ErrorHandlerLambda lambda = (ErrorHandlerLambda)this.create((Throwable)throwable, (Qc.c)completion);
      Mc.A_2 unit = Mc.A_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Rc.a_2 suspended = Rc.a_2.COROUTINE_SUSPENDED;
      cd.a_2.X(result);
      Throwable throwable = (Throwable)this.error;
      AtomicBoolean dialogShown = HomeViewModel.dialogShown;
      HomeViewModel viewModel = this.viewModel;
      // The known exception types are tested first, so they never reach the server-based branch.
      if (!(throwable instanceof VpnConnectionException) && !(throwable instanceof KnownException)) {
         ServerLocation server = viewModel.vpnStateRepo.getCurrentServer();
         // With no current server, or one outside the pool time zone, the error goes straight to
         // handleVpnError.
         if (server != null && server.isPoolTimeZone()) {
            wd.f defaultDispatcher = pd.S_2.a;
            // Launched rather than awaited, so this lambda returns before the check finishes.
            viewModel.launchOn(wd.e.b_4, new FingerprintSwitchCheck(viewModel, throwable, null));
         } else {
            viewModel.handleVpnError(throwable);
         }
      } else {
         // These failures only show a fixed error message.
         viewModel.showMessage(new ErrorMessage(2131887243));
      }

      return Mc.A_2.a;
   }
}
