/*
 * Continuation object for TimerFlowCollector.emit: when resumed it stores the resumed value and
 * the sign bit of label, then calls emit again with itself as the continuation.
 */
package app.host;

import app.home.TimerFlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TimerFlowCollector downstream;

    public CollectContinuation(TimerFlowCollector timerFlowCollector, Continuation continuation) {
        super(continuation);
        this.downstream = timerFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label, so emit can still read the step
        // it reached.
        this.label |= Integer.MIN_VALUE;
        return this.downstream.emit(null, this);
    }
}
