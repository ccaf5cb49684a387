package coroutines.wrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

/**
 * Wraps the completion of a suspend block started with an empty context: the block's result is
 * passed on as is, a failure is rethrown.
 */
public final class RestrictedResultContinuation extends RestrictedContinuationImpl {

    public RestrictedResultContinuation(Continuation<?> completion) {
        super((Continuation<Object>) completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
