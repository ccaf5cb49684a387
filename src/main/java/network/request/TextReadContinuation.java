/*
 * Keeps a charset, a StringBuilder, the resume result and the label between suspensions; on resume
 * it calls Ee.k_2.L with nulls and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import java.nio.charset.Charset;

public final class TextReadContinuation extends ContinuationImpl {
    public Charset charset;
    public Object result;
    public StringBuilder builder;
    public int label;

    public TextReadContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption while the lower bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return Ee.k_2.L(null, null, null, this);
    }
}
