/*
 * Holds the suspended state of PasswordCredentialClient.savePassword, with name as an extra string
 * slot. Resuming stores the incoming value in result, flags label as resumed and re-enters
 * savePassword with this continuation.
 */
package auth.credentials;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadNamedStepContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int label;
    public final PasswordCredentialClient owner;

    public LoadNamedStepContinuation(PasswordCredentialClient owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set on label just above lets savePassword recognise this object as a
        // resumed call.
        return owner.savePassword(null, null, null, this);
    }
}
