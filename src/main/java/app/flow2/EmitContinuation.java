/*
 * Resumption object for TimerFlowCollector.emit. It stores the resumed value and re-enters emit
 * with itself as the continuation.
 */
package app.flow2;

import app.home.TimerFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Synthesized continuation for the coroutine emit helper used by the timer flow collector.
public final class EmitContinuation extends ContinuationImpl {
    public final TimerFlowCollector owner;
    public int label;
    public Object result;

    public EmitContinuation(TimerFlowCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while the lower bits still hold the resume point, so emit can
        // tell a re-entry from a first call.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
