/*
 * Saves the suspended progress of ListSelectionCollector.emit, keeping a FlowCollector, the step
 * label and the last result, and resumes by calling emit with a null value and this object.
 */
package app.flow3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kontynuacja coroutine.
 */
public final class EmitContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Object result;
    public int label;
    public final ListSelectionCollector owner;

    public EmitContinuation(final ListSelectionCollector owner, final Continuation completion) {
		super(completion);
		this.owner = owner;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.owner.emit(null, this);
	}
}
