/*
 * Carries SessionMode.execute's state across suspension: a mode, a client, the resume result and
 * the label. invokeSuspend stores the result, sets the label's top bit and calls execute on the
 * delegate again with null and itself.
 */
package app.session4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link SessionMode#execute}. */
public final class ModeContinuation extends ContinuationImpl {

    public SessionMode mode;

    public SessionClient client;

    public Object result;

    public int label;

    public final SessionMode delegate;

    public ModeContinuation(SessionMode delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption, and the lower bits hold the state number.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.execute(null, this);
    }

}
