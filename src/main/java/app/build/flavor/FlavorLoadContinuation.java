/*
 * Holds the resume state of a suspended PurchaseApi.fetchOrder call. On resumption invokeSuspend
 * stores the incoming result, sets the sign bit of flags and calls fetchOrder again, passing
 * itself as the continuation.
 */
package app.build.flavor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlavorLoadContinuation extends ContinuationImpl {
    public Object result;
    public int flags;
    public final PurchaseApi owner;

    public FlavorLoadContinuation(PurchaseApi purchaseApi, ContinuationImpl continuation) {
        super(continuation);
        this.owner = purchaseApi;
    }

    @Override
    public final Object invokeSuspend(Object result_) {
        this.result = result_;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchOrder(null, false, this);
    }
}
