/*
 * Resumption frame for HomeViewModel.processUserPremiumStatus: it saves the resumed value, sets
 * the sign bit of label, and re-enters processUserPremiumStatus with null as the second argument
 * and itself as the continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WaitContinuation extends ContinuationImpl {
   public Object result;
   public Object value;
   public int label;
   public final HomeViewModel viewModel;

   public WaitContinuation(HomeViewModel viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.label |= Integer.MIN_VALUE;
      return HomeViewModel.processUserPremiumStatus(this.viewModel, (Object)null, this);
   }
}
