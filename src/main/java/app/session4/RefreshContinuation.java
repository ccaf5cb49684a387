/*
 * Holds the state of the static SessionClient.refresh across suspensions, covering key,
 * credentials, cache, options, cursor, session and a step counter, plus the resume result and
 * label. On resume it records the result and re-enters refresh with the owner, nulls for the other
 * arguments and itself.
 */
package app.session4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import s.i_2;
import s.m_2;

/** Continuation state for {@link SessionClient#refresh}. */
public final class RefreshContinuation extends ContinuationImpl {

    public Object key;

    public m_2 credentials;

    public Object result;

    public int label;

    public int step;

    public i_2 cache;

    public i.b options;

    public i.c cursor;

    public SessionClient client;

    public m.m_2 session;

    public final SessionClient owner;

    public RefreshContinuation(SessionClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        // OR with Integer.MIN_VALUE sets the resumption bit without disturbing the state number in
        // the lower bits.
        this.label |= Integer.MIN_VALUE;
        return SessionClient.refresh(this.owner, null, null, null, null, null, null, this);
    }

}
