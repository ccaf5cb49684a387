/*
 * Resumption frame for HomeViewModel.processServerConfig: it saves the resumed value, sets the
 * sign bit of the int counter label2 (label is an Object here), and re-enters processServerConfig
 * with itself.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
   public Object result;
   public Object label;
   public Object owner;
   public long timestamp;
   public Object value;
   public int label2;
   public final HomeViewModel viewModel;

   public ViewModelContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.value = value;
      this.label2 |= Integer.MIN_VALUE;
      return HomeViewModel.processServerConfig(this.viewModel, this);
   }
}
