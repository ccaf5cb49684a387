/*
 * Resumption object for FeedbackReasonInteractor.submitFeedback. It saves the resumed value and
 * calls submitFeedback again with itself.
 */
package app.vpn.build;

import feedback2.FeedbackReason;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for FeedbackReasonInteractor.submitFeedback.
public final class BuildContinuation extends ContinuationImpl {
    public final FeedbackReasonInteractor owner;
    public int label;
    public Object value;
    public FeedbackReason payload;

    public BuildContinuation(FeedbackReasonInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.value = value;
        // The sign bit flags this call as a resumption; the remaining bits still carry the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return owner.submitFeedback(null, this);
    }
}
