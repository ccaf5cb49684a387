package app.home;

/**
 * Resumes HomeViewModel.processUserPremiumStatus with a null item and this state object.
 */
public final class WaitContinuation extends Sc.c {
   public Object result;
   public Object value;
   public int label;
   public final HomeViewModel viewModel;

   public WaitContinuation(HomeViewModel viewModel, Qc.c completion) {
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
