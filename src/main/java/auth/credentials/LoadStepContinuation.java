/*
 * Holds the suspended state of PasswordCredentialClient.getSavedCredential. Resuming stores the
 * incoming value in result, flags label as resumed and re-enters getSavedCredential with this
 * continuation.
 */
package auth.credentials;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PasswordCredentialClient owner;

    public LoadStepContinuation(PasswordCredentialClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.getSavedCredential(null, this);
    }
}
