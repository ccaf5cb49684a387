/*
 * Saves the suspended progress of MappingCollector.emit (step label and last result) and resumes
 * by calling emit again with a null value and this object.
 */
package app.flow3;

import app.home.MappingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class ChannelEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
	public final MappingCollector source;

	public ChannelEmitContinuation(final MappingCollector source, final Continuation completion) {
		super(completion);
		this.source = source;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		// 0x80000000 is Integer.MIN_VALUE, so this sets only the sign bit of label.
		this.label |= 0x80000000;
		return this.source.emit(null, this);
	}
}
