/*
 * Carries a String key, the resume result and the label for RequestWorker.executeKeyed; on resume
 * it calls executeKeyed on the same worker with null and itself.
 */
package network.request;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedWorkerContinuation extends ContinuationImpl {
    public String key;
    public Object result;
    public final RequestWorker worker;
    public int label;

    public KeyedWorkerContinuation(RequestWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption, and the low bits keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.worker.executeKeyed(null, this);
    }
}
