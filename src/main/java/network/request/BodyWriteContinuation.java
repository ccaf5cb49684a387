/*
 * Keeps ResetAction.writeBody's state across suspensions, including buffer, charset, channel,
 * length and offset, plus the resume result and label. invokeSuspend records the result, sets the
 * label's top bit and re-enters writeBody with null arguments and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import java.nio.charset.Charset;

public final class BodyWriteContinuation extends ContinuationImpl {
    public byte[] buffer;
    public Charset charset;
    public io.ktor.utils.io.t_2 channel2;
    public int label;
    public Long length;
    public int offset;
    public Object result;
    public Object source;
    public int why;

    public BodyWriteContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ResetAction.writeBody(null, null, null, null, null, this);
    }
}
