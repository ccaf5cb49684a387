/*
 * Resumption frame for HomeViewModel.showAdOnConnectHome: it has server, config, timestamp and
 * result slots, and invokeSuspend stores the resumed value, sets the sign bit of label, and
 * re-enters showAdOnConnectHome with this frame.
 */
package app.home;

import app.server.ServerLocation;
import app.vpn.ServerConfig;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
   public ServerLocation client;
   public Object result;
   public ServerConfig config;
   public long timestamp;
   public Object value;
   public int label;
   public final HomeViewModel viewModel;

   public ConnectContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.showAdOnConnectHome(this);
   }
}
