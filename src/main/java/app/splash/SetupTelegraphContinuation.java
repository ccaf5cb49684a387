/*
 * Resume state for SplashViewModel.setupTelegraph, keeping the resumed value, the step label and a
 * ContentMode in L$0 across a suspension.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.geo2.ContentMode;

public final class SetupTelegraphContinuation extends ContinuationImpl {
    public ContentMode L$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public SetupTelegraphContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and calls setupTelegraph again with null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.setupTelegraph(this.this$0, null, this);
    }
}
