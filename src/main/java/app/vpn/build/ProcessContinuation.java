/*
 * Resumption object for FeedbackPopupInteractor.isDifferentUser. It saves the resumed result and
 * hands itself back to isDifferentUser.
 */
package app.vpn.build;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for FeedbackPopupInteractor.isDifferentUser.
public final class ProcessContinuation extends ContinuationImpl {
    public final FeedbackPopupInteractor owner;
    public int label;
    public Object result;

    public ProcessContinuation(FeedbackPopupInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resumption while keeping the stored step in the lower bits
        // of label.
        this.label |= Integer.MIN_VALUE;
        return owner.isDifferentUser(this);
    }
}
