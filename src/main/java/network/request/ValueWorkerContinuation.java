/*
 * Carries a String key, the resume result and the label for RequestWorker.executeWithValue; on
 * resume it calls that method on the same worker with null and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValueWorkerContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public final RequestWorker worker;
    public int label;

    public ValueWorkerContinuation(RequestWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption, and the lower bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.worker.executeWithValue(null, this);
    }
}
