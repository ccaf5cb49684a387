/*
 * Saves the suspended progress of ServersRepositoryImpl.loadServers, keeping a name, two flags, a
 * list and a source result across suspensions, and resumes by calling loadServers with null, null,
 * false, false and this object.
 */
package app.flow3;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Kontynuacja coroutine.
 */
public final class LoadContinuation extends ContinuationImpl {
    public String name;
    public boolean isActive;
    public boolean isEnabled;
    public List items;
    public Object sourceResult;
    public Object result;
    public int label;
    public final ServersRepositoryImpl owner;

    public LoadContinuation(final ServersRepositoryImpl owner, final ContinuationImpl completion) {
		super(completion);
		this.owner = owner;
	}

    @Override
    public final Object invokeSuspend(final Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.owner.loadServers(null, null, false, false, this);
	}
}
