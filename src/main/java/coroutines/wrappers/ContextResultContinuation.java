package coroutines.wrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Wraps the completion of a suspend block started with a non-empty context: the block's result
 * is passed on as is, a failure is rethrown.
 */
public final class ContextResultContinuation extends ContinuationImpl {

    public ContextResultContinuation(CoroutineContext context, Continuation<?> completion) {
        super((Continuation<Object>) completion, context);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
