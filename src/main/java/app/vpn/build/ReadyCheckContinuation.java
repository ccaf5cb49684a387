/*
 * Resumption object for FeedbackPopupInteractor.shouldShowPopup. It stores the resumed value and
 * calls shouldShowPopup again, passing itself.
 */
package app.vpn.build;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for FeedbackPopupInteractor.shouldShowPopup.
public final class ReadyCheckContinuation extends ContinuationImpl {
    public boolean flag;
    public final FeedbackPopupInteractor owner;
    public int label;
    public Object value;

    public ReadyCheckContinuation(FeedbackPopupInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object value) {
        this.value = value;
        // The top bit of label marks re-entry; the lower bits keep the step that shouldShowPopup
        // saved.
        this.label |= Integer.MIN_VALUE;
        return owner.shouldShowPopup(false, this);
    }
}
