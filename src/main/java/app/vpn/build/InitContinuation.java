/*
 * Resumption object for FeedbackReasonInteractor.loadReasonGroups. It keeps the result it is
 * resumed with and re-enters loadReasonGroups.
 */
package app.vpn.build;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for FeedbackReasonInteractor.loadReasonGroups.
public final class InitContinuation extends ContinuationImpl {
    public final FeedbackReasonInteractor owner;
    public int label;
    public Object result;

    public InitContinuation(FeedbackReasonInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label marks re-entry, and the lower bits keep the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return owner.loadReasonGroups(this);
    }
}
