/*
 * Holds the suspended state of SessionClient.connect, meaning the locals kept across suspension
 * points plus the resume result and label. On resume, invokeSuspend records the result, marks the
 * label and re-enters connect with null for each argument and itself as the continuation.
 */
package app.session4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import s.i_2;
import s.m_2;

/** Continuation state for {@link SessionClient#connect}. */
public final class ConnectContinuation extends ContinuationImpl {

    public i.b options;

    public i.c cursor;

    public int step;

    public Object key;

    public i_2 cache;

    public m_2 token;

    public SessionClient client;

    public final SessionClient owner;

    public Object result;

    public int label;

    public ConnectContinuation(SessionClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit flags the call as a resumption, while OR keeps the lower bits, the
        // state number, unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.connect(null, null, null, null, null, this);
    }
}
