package coroutines.wrappers;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

/**
 * Unintercepted coroutine of a suspend block with a receiver, for a non-empty context: the first
 * resume runs the block, the second one passes its result on.
 */
public final class LambdaContinuation extends ContinuationImpl {
    private final Object block;
    private final Object receiver;
    private int label;

    public LambdaContinuation(Continuation<?> completion, CoroutineContext context, Object block, Object receiver) {
        super((Continuation<Object>) completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                label = 1;
                ResultKt.throwOnFailure(result);
                return ((Function2<Object, Object, Object>) block).invoke(receiver, this);
            case 1:
                label = 2;
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("This coroutine had already completed");
        }
    }
}
