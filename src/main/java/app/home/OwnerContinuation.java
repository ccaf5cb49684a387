/*
 * Suspended state of HomeViewModel.checkServerRefresh: resuming stores the result, sets the top
 * bit of label and re-enters that method with the owner and itself.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public OwnerContinuation(HomeViewModel this$0, ContinuationImpl p2) {
        super(p2);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.checkServerRefresh(this.owner, this);
    }
}
