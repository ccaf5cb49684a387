/*
 * Keeps the state of loadInterstitialAd between suspensions: a flag, a millisecond value, a
 * request, a text value, the resume result and the label.
 */
package app.home;

import valderia.ApiRequest;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public boolean flag;
    public long millis;
    public ApiRequest request;
    public String text;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public LoadContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Marks a resume in the sign bit of label, then calls loadInterstitialAd again with false, 0,
     * two nulls and this continuation, returning what it returns.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadInterstitialAd(false, 0L, (ApiRequest) null, (String) null, (Continuation) this);
    }
}
