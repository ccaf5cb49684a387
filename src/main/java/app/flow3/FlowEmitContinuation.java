/*
 * Saves the suspended progress of FlowEmitter.emit (step label and last result) and resumes by
 * calling emit with a null value and this object, after setting the sign bit of label.
 */
package app.flow3;

import app.flow2.FlowEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowEmitter source;

    public FlowEmitContinuation(final FlowEmitter source, final Continuation completion) {
		super(completion);
		this.source = source;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.source.emit(null, this);
	}
}
