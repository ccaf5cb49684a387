/*
 * Resume state for SplashViewModel.setupVpnConfigurator: result takes the value it resumes with,
 * and label holds the step to continue from.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetupVpnConfiguratorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public SetupVpnConfiguratorContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters setupVpnConfigurator on the same view model
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.setupVpnConfigurator(this.this$0, this);
    }
}
