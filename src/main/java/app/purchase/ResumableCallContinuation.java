/*
 * Continuation frame for PaywallViewModel.loadPaywallData. On resume it stores the result in index
 * and sets the sign bit of flag. It then calls loadPaywallData again with itself, so the call
 * picks up from the state saved in this frame.
 */
package app.purchase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCallContinuation extends ContinuationImpl {
    public int flag;
    public Object index;
    public PaywallViewModel viewModel;
    public final PaywallViewModel viewModel2;

    public ResumableCallContinuation(PaywallViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel2 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.index = $result;
        this.flag |= Integer.MIN_VALUE;
        return PaywallViewModel.loadPaywallData(viewModel2, this);
    }
}
