/*
 * Holds only the resume result and label for ResetAction.closeBody; on resume it re-enters
 * closeBody with nulls and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CloseContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public CloseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the state number in the low bits and adds the resumption flag.
        this.label |= Integer.MIN_VALUE;
        return ResetAction.closeBody(null, null, null, null, null, this);
    }
}
