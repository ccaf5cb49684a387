/*
 * Saves the suspended progress of AdTaskRunner.runState (step label, a saved state value and the
 * last result) and resumes by calling runState with this object as its only argument.
 */
package app.ads.tasks;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class StateContinuation extends ContinuationImpl {
    public final AdTaskRunner owner;
    public int label;
    public Object state;
    public Object result;

    public StateContinuation(final AdTaskRunner owner, final ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.owner.runState(this);
	}
}
