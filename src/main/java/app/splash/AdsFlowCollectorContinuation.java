/*
 * Continuation that lets a suspended TimerFlowCollector.emit call resume: result receives the
 * value it resumes with, and label records where it stopped.
 */
package app.splash;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.home.TimerFlowCollector;

public final class AdsFlowCollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final TimerFlowCollector this$0;

    public AdsFlowCollectorContinuation(TimerFlowCollector timerFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = timerFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters emit with a null value and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
