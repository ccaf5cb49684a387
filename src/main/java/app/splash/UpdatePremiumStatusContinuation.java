/*
 * Resume state for the view model's updatePremiumStatus call, keeping the resumed value, the step
 * label and one object in L$0 while it is suspended.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdatePremiumStatusContinuation extends ContinuationImpl {
    public Object L$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public UpdatePremiumStatusContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters updatePremiumStatus with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updatePremiumStatus(this);
    }
}
