/*
 * Resumption object for FlowEmitter.emit. It records the resumed result and re-enters emit with
 * itself as the continuation.
 */
package app.vpn.publish;

import app.flow2.FlowEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for the coroutine emit helper used by FlowEmitter.
public final class StatusEmitContinuation extends ContinuationImpl {
    public final FlowEmitter source;
    public int label;
    public Object result;

    public StatusEmitContinuation(FlowEmitter source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so emit treats the call as a resumption; the lower bits of label keep
        // the saved step.
        this.label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
