package network.request;

import java.nio.charset.Charset;

public final class TextReadContinuation extends Sc.c {
    public Charset charset;
    public Object result;
    public StringBuilder builder;
    public int label;

    public TextReadContinuation(Qc.c completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        // The arguments are null because the charset, builder and result fields carry the state on
        // resumption.
        return Ee.k_2.L(null, null, null, this);
    }
}
