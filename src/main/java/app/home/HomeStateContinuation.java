/*
 * Keeps the state of HomeViewModel.processServerChange across a suspension: the server being
 * handled, the resume result and the state label.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import servers.Server;

public final class HomeStateContinuation extends ContinuationImpl {
    public Server server;
    public Object result;
    public int label;
    public final HomeViewModel viewModel;

    public HomeStateContinuation(HomeViewModel homeViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    /**
     * Marks a resume in the sign bit of label, then calls processServerChange again with a null
     * server and this object, returning whatever it returns.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.processServerChange(this.viewModel, (Server) null, this);
    }
}
