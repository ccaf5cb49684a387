/*
 * Saves the suspended progress of ServersRepositoryImpl.fetchSelectedServer (step label and last
 * result) and resumes by calling it with two null arguments and this object, after setting the
 * sign bit of label.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final ServersRepositoryImpl repository;

    public ProcessContinuation(final ServersRepositoryImpl repository, final ContinuationImpl completion) {
		super(completion);
		this.repository = repository;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.repository.fetchSelectedServer(null, null, this);
	}
}
