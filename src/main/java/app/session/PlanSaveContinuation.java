/*
 * Holds the suspended state of MenuViewModel.loadAccountState for one owner. Resuming stores the
 * incoming value in result, flags label as resumed and re-enters loadAccountState with this
 * object.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlanSaveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MenuViewModel owner;
    public Object savedArgument;

    public PlanSaveContinuation(MenuViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MenuViewModel.loadAccountState(owner, this);
    }
}
