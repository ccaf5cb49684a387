/*
 * Holds only the resume result and label for RequestWorker.execute; on resume it stores the
 * result, flags the label and calls execute on the same worker.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RequestWorker worker;

    public WorkerContinuation(RequestWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption without changing the state number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.execute(this);
    }
}
