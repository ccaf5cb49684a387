/*
 * Resume state for SplashViewModel.saveVpnConfig. Along with the resumed value and the step label,
 * it keeps a Geolocation, an Account and a HashSet in L$0 to L$2 while the call is suspended.
 */
package app.splash;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.geo2.Geolocation;

import account.Account;

import java.util.HashSet;

public final class SaveVpnConfigContinuation extends ContinuationImpl {
    public Geolocation L$0;
    public Account L$1;
    public HashSet L$2;
    public Object result;
    public int label;
    public final SplashViewModel this$0;

    public SaveVpnConfigContinuation(SplashViewModel splashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters saveVpnConfig with two nulls and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.saveVpnConfig(this.this$0, null, null, this);
    }
}
