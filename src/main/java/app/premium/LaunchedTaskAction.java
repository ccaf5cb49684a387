package app.premium;

import coroutines.CoroutineScope;
import coroutines.CoroutineBuildersKt;
import functions.ClickAction;
import app.auth.sheets.DelayedCloseAction;
import app.auth.sheets.DelayedDismissAction;
import core.Unit;

/**
 * Each click launches a new coroutine in scope, running a task built from first and second; kind
 * picks the task type.
 */
public final class LaunchedTaskAction implements ClickAction {
    public final int kind;
    public final CoroutineScope scope;
    public final ClickAction first;
    public final ClickAction second;

    public LaunchedTaskAction(CoroutineScope coroutineScope, ClickAction clickAction, ClickAction clickAction2, int kind) {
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
                // Nothing keeps or cancels the returned job, so repeated clicks can run several
                // tasks at once.
                CoroutineBuildersKt.launch(this.scope, null, null, task, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                DelayedCloseAction task = new DelayedCloseAction(this.first, this.second, null);
                CoroutineBuildersKt.launch(this.scope, null, null, task, 3);
                return Unit.INSTANCE;
            }
            default: {
                DelayedDismissAction task = new DelayedDismissAction(this.first, this.second, null);
                CoroutineBuildersKt.launch(this.scope, null, null, task, 3);
                return Unit.INSTANCE;
            }
        }
    }
}
