/*
 * Keeps the response, a channel, the resume result and the label for ResetAction.handleConnection;
 * on resume it records the result and re-enters handleConnection with null arguments and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import io.ktor.client.statement.HttpResponse;

public final class ConnectionContinuation extends ContinuationImpl {
    public Object result;
    public HttpResponse connection;
    public io.ktor.utils.io.t_2 channel;
    public int label;

    public ConnectionContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption, and the low bits still hold the state number.
        this.label |= Integer.MIN_VALUE;
        return ResetAction.handleConnection(null, null, null, null, null, this);
    }
}
