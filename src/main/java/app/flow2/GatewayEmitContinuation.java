/*
 * Resumption object for FlowEmitter.emit. When invokeSuspend runs, it keeps the delivered result
 * and calls emit again with itself.
 */
package app.flow2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for the coroutine emit helper used by FlowEmitter.
public final class GatewayEmitContinuation extends ContinuationImpl {
    public final FlowEmitter owner;
    public int label;
    public Object result;

    public GatewayEmitContinuation(FlowEmitter owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Turns on the top bit of label to mark a resumption; the other bits keep the state emit
        // left off at.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
