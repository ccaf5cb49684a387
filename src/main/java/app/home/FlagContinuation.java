/*
 * Holds the suspended state of HomeViewModel.delayedStatusRefresh; on resume it stores the result,
 * sets the top bit of label and calls that method again with false and itself.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlagContinuation extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public FlagContinuation(HomeViewModel this$0, ContinuationImpl p2) {
        super(p2);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.delayedStatusRefresh(this.owner, false, this);
    }
}
