/*
 * Resume state for SplashViewModel.fetchLaunchContext, keeping the resumed value, the step label
 * and a Geolocation in L$0 across its suspension.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.geo2.Geolocation;

public final class FetchLaunchContextContinuation extends ContinuationImpl {
    public Geolocation L$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public FetchLaunchContextContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and re-enters fetchLaunchContext on the same view model with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.fetchLaunchContext(this.this$0, this);
    }
}
