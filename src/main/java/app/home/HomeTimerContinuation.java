/*
 * Keeps the state of HomeViewModel.processSelectedProtocol across a suspension: a protocol, a text
 * value, the resume result and the state label.
 */
package app.home;

import app.vpn.Protocol;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomeTimerContinuation extends ContinuationImpl {
    public Protocol protocol;
    public String text;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public HomeTimerContinuation(HomeViewModel homeViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Marks a resume in the sign bit of label, then calls processSelectedProtocol again with a
     * null protocol and this object, returning its result.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.processSelectedProtocol(this.viewModel, (Protocol) null, this);
    }
}
