/*
 * Saves the suspended progress of ServersRepositoryImpl.selectServerForMode, keeping a
 * ContentMode, the step label and the last result, and resumes by calling that method with a null
 * mode and this object.
 */
package app.flow3;

import app.geo2.ContentMode;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class CountryContinuation extends ContinuationImpl {
    public ContentMode country;
    public Object result;
    public int label;

    public final ServersRepositoryImpl repository;

    public CountryContinuation(final ServersRepositoryImpl repository, final ContinuationImpl completion) {
		super(completion);
		this.repository = repository;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.repository.selectServerForMode(null, this);
	}
}
