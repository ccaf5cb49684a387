/*
 * Continuation frame for a suspended FlowSink.emit call: on resume it stores the result, sets the
 * sign bit of label and calls emit again with null and itself.
 */
package app.servers.ui;

import app.flow2.FlowSink;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final FlowSink flow;
    public EmitContinuation( FlowSink flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend( Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit((Object) null, (ContinuationImpl) this);
    }
}
