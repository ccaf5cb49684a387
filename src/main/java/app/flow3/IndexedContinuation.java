/*
 * Saves the suspended progress of ServersRepositoryImpl.loadServerById and resumes it by calling
 * that method with argument 0 and this object, after setting the sign bit of label.
 */
package app.flow3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexedContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ServersRepositoryImpl repository;

    public IndexedContinuation(final ServersRepositoryImpl repository, final ContinuationImpl completion) {
		super(completion);
		this.repository = repository;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.repository.loadServerById(0, this);
	}
}
