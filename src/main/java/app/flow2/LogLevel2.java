package app.flow2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The timer body {@link PoolStatusHandler} launches in the controller's scope: waits
 * {@code delayMillis}, then runs the follow-up call and the check ({@code permissionRetryCoroutine}).
 * Cancelling the job during the wait skips both.
 */
public final class LogLevel2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final ConnectionController controller;
    /** The drawn number of minutes. */
    public final long minutes;
    /** The same wait in milliseconds. */
    public final long delayMillis;

    public LogLevel2(ConnectionController controller, long minutes, long delayMillis, Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.minutes = minutes;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LogLevel2(controller, minutes, delayMillis, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p0) {
        return ((LogLevel2) create(p1, (Continuation) p0)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure($result);
                label = 1;
                if (PermissionRetryCoroutineKt.permissionRetryCoroutine(controller, minutes, delayMillis, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
