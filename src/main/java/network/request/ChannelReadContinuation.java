/*
 * Keeps the outgoing content, a channel, the resume result and the label between suspensions; on
 * resume it calls O3.c.E with nulls and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ChannelReadContinuation extends ContinuationImpl {
    public io.ktor.http.content.OutgoingContent request;
    public io.ktor.utils.io.G_2 channel;
    public Object result;
    public int label;

    public ChannelReadContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption, while the lower bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return O3.c.E(null, null, this);
    }
}
