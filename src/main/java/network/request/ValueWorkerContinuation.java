package network.request;

public final class ValueWorkerContinuation extends Sc.c {
    public String key;
    public Object result;
    public final RequestWorker worker;
    public int label;

    public ValueWorkerContinuation(RequestWorker worker, Sc.c completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells executeWithValue that it is being resumed, not started.
        this.label |= Integer.MIN_VALUE;
        // The null key is passed on purpose; the state is held in these fields.
        return this.worker.executeWithValue(null, this);
    }
}
