/*
 * Keeps ResetAction.writeFormData's state between suspensions, including charset, input, parts,
 * payload and a long offset, plus result and label; on resume it re-enters writeFormData with
 * nulls and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import java.nio.charset.Charset;
import java.util.List;

public final class FormDataContinuation extends ContinuationImpl {
    public Charset charset;
    public Object input;
    public List parts;
    public Object result;
    public int label;
    public Object payload;
    public long offset;

    public FormDataContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption and leaves the state number in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return ResetAction.writeFormData(null, null, null, null, this);
    }
}
