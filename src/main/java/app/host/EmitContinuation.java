/*
 * Continuation object for TimerFlowCollector.emit: when resumed it keeps the resumed value and
 * sets the sign bit of label, then calls emit again with itself as the continuation.
 */
package app.host;

import app.home.TimerFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TimerFlowCollector downstream;

    public EmitContinuation(TimerFlowCollector timerFlowCollector, Continuation continuation) {
        super(continuation);
        this.downstream = timerFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // null is passed as the value; the state needed to go on is carried in this object.
        return this.downstream.emit(null, this);
    }
}
