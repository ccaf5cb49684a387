/*
 * Resume state for the view model's initAds call, holding the resumed value, the step label and a
 * SplashViewModel in L$0.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitAdsContinuation extends ContinuationImpl {
    public SplashViewModel L$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public InitAdsContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters initAds on this$0 with null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initAds(null, this);
    }
}
