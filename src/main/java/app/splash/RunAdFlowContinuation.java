/*
 * Resume state for SplashViewModel.runAdFlow, holding the resumed value, the step label and one
 * boolean in Z$0 across a suspension.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunAdFlowContinuation extends ContinuationImpl {
    public boolean Z$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public RunAdFlowContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and calls runAdFlow again with null, false and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.runAdFlow(this.this$0, null, false, this);
    }
}
