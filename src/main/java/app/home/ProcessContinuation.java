/*
 * Keeps the resume result and label for HomeViewModel.initialize, and re-enters initialize with
 * itself when resumed.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public ProcessContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Sets the sign bit of label to flag the resume before calling back into initialize.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.initialize(this);
    }
}
