/*
 * Keeps ResetAction.writeMultiPart's state between suspensions, namely body, data, payload, sink
 * and a list, plus result and label; on resume it re-enters writeMultiPart with nulls and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import java.util.List;

public final class MultiPartContinuation extends ContinuationImpl {
    public Object body;
    public Object data;
    public Object payload;
    public Object result;
    public Object sink;
    public int label;
    public List toArray;

    public MultiPartContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR adds the resumption flag in the top bit and keeps the state number below it.
        this.label |= Integer.MIN_VALUE;
        return ResetAction.writeMultiPart(null, null, null, null, null, null, null, this);
    }
}
