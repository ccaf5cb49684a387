/*
 * Resume state for SplashViewModel.updateVpnProtocol, keeping the resumed value, the step label
 * and an Account in L$0 across a suspension.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import account.Account;

public final class UpdateVpnProtocolContinuation extends ContinuationImpl {
    public Account L$0;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public UpdateVpnProtocolContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and calls updateVpnProtocol again with null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.updateVpnProtocol(this.this$0, null, this);
    }
}
