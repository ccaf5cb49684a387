/*
 * Resumption frame for HomeViewModel.checkCustomConfigPopup: it stores the resumed result, sets
 * the sign bit of label to mark resumption, and calls checkCustomConfigPopup again with itself.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PermissionContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final HomeViewModel viewModel;

   public PermissionContinuation(HomeViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return HomeViewModel.checkCustomConfigPopup(this.viewModel, this);
   }
}
