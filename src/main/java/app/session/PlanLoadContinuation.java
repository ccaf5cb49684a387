/*
 * Holds the suspended state of MenuViewModel.refreshPremiumStatus for one owner, with result
 * keeping the value the coroutine was resumed with and label the step to continue from.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlanLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MenuViewModel owner;

    public PlanLoadContinuation(MenuViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks label as a resumed call, so refreshPremiumStatus continues
        // from this state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return MenuViewModel.refreshPremiumStatus(owner, this);
    }
}
