/*
 * Continuation that keeps the resume result and state label for TimerFlowCollector.emit, and
 * re-enters emit with itself when resumed.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TimerFlowCollector collector;

    public EmitContinuation(TimerFlowCollector timerFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = timerFlowCollector;
    }

    /**
     * Sets the sign bit of label to mark this call as a resume, then passes null as the value and
     * this object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
