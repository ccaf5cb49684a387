/*
 * Keeps the label and last result while FlowEmitter.emit is suspended; each resume flags label
 * with its sign bit, then re-enters emit with a null value and this object.
 */
package app.flow3;

import app.flow2.FlowEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class StateFlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
	public final FlowEmitter source;

	public StateFlowEmitContinuation(final FlowEmitter source, final Continuation completion) {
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
