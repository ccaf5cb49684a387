package app.server.dao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util2.SelectedServerFetchKt;

public final class LoadSelectedContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public SelectedServerDaoImpl dao;

    public LoadSelectedContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume, so fetchAndCollect continues from its stored step
        // instead of starting over.
        this.resultState |= Integer.MIN_VALUE;
        return SelectedServerFetchKt.fetchAndCollect(null, null, this);
    }
}
