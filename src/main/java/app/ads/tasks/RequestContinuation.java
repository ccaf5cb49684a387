/*
 * Saves the suspended progress of AdTaskRunner.runRequest (step label, Protocol request and last
 * result) and resumes it by calling runRequest again with this object.
 */
package app.ads.tasks;

import app.vpn.Protocol;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class RequestContinuation extends ContinuationImpl {
    public final AdTaskRunner owner;
    public int label;
    public Protocol request;
    public Object result;

    public RequestContinuation(final AdTaskRunner owner, final ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		// runRequest then gets a null request and this object, which still holds the saved request
		// field.
		this.label |= Integer.MIN_VALUE;
		return this.owner.runRequest(null, this);
	}
}
