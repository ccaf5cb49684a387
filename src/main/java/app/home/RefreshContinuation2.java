/*
 * Suspended state of HomeViewModel.isPremiumCheck; invokeSuspend saves the delivered result, sets
 * label's top bit, e.g. 1 becomes 0x80000001, and calls that method again.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public RefreshContinuation2(HomeViewModel this$0, ContinuationImpl p2) {
        super(p2);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.isPremiumCheck(this.owner, this);
    }
}
