/*
 * On each call, starts one coroutine in the given scope that runs a task built from the two
 * functions, with the task type chosen by kind. It returns without waiting for that coroutine.
 */
package app.premium;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import app.auth.sheets.DelayedCloseAction;
import app.auth.sheets.DelayedDismissAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LaunchedTaskAction implements Function0 {
    public final int kind;
    public final CoroutineScope scope;
    public final Function0 first;
    public final Function0 second;

    /**
     * first and second are handed to the task in that order; kind 0 selects the sequential task, 1
     * the delayed close and any other value the delayed dismiss.
     */
    public LaunchedTaskAction(CoroutineScope coroutineScope, Function0 clickAction, Function0 clickAction2, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.first = clickAction;
        this.second = clickAction2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SequentialActions task = new SequentialActions(this.first, this.second, null);
                // The empty context and default start add nothing to the scope's own context and
                // schedule the coroutine at once, as a launch call with no extra arguments would.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return Unit.INSTANCE;
            }
            case 1: {
                DelayedCloseAction task = new DelayedCloseAction(this.first, this.second);
                // A lambda adapts the close task to the shape of a launch block: it drops the
                // scope and forwards only the continuation.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> task.invoke(continuation));
                return Unit.INSTANCE;
            }
            default: {
                DelayedDismissAction task = new DelayedDismissAction(this.first, this.second);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> task.invoke(continuation));
                return Unit.INSTANCE;
            }
        }
    }
}
