/*
 * Holds a channel, the outgoing content, the resume result and the label for
 * ResetAction.writeRequest; on resume it records the result and re-enters writeRequest with nulls
 * and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RequestWriteContinuation extends ContinuationImpl {
    public Object result;
    public io.ktor.utils.io.t_2 request;
    public io.ktor.http.content.OutgoingContent toArray;
    public int label;

    public RequestWriteContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption, and the low bits hold the state number.
        this.label |= Integer.MIN_VALUE;
        return ResetAction.writeRequest(null, null, null, null, null, this);
    }
}
