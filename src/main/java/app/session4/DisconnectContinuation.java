/*
 * Carries SessionClient.disconnect's state across suspension: a mode, a client, the resume result
 * and the label. invokeSuspend stores the result, sets the label's top bit and calls disconnect
 * again with a null argument and itself.
 */
package app.session4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link SessionClient#disconnect}. */
public final class DisconnectContinuation extends ContinuationImpl {

    public SessionMode mode;

    public SessionClient client;

    public Object result;

    public int label;

    public final SessionClient owner;

    public DisconnectContinuation(SessionClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resumption, and the lower bits keep the current state number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.disconnect(null, this);
    }

}
