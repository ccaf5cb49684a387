/*
 * Packs three untyped arguments and a mode number so that one Callable can stand in for four
 * different calls. call() casts the stored arguments to the types its branch needs and returns
 * that branch's result. The arguments are fixed at construction, so each call of the same object
 * reuses the same inputs.
 */
package app.dispatch;

import android.graphics.Point;
import android.view.Display;

import com.inmobi.media.F5_2;
import com.inmobi.media.Rf;

import java.util.concurrent.Callable;

import org.strongswan.android.logic.SimpleFetcher;

import executors.TaskExecutor;
import tasks.TaskInput;
import wrappers.CallableWrapper;

import yads.rs2;

public final class CallableDispatcher implements Callable {

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallableDispatcher(Object first, Object second, Object third, int mode) { this.mode = mode; this.first = first; this.second = second; this.third = third; }

    @Override
    public Object call() {
        // Every mode except 0, 1 and 2 takes the executor branch, so 3 and 99 act alike. Arguments
        // that do not match the chosen mode throw ClassCastException at the cast.
        switch (mode) {
            case 0: return rs2.a((Display) first, (Point) second, (rs2) third);
            case 1: return Rf.a((Rf) first, (String) second, (F5_2) third);
            case 2: return SimpleFetcher.a((String) first, (String) second, (byte[]) third);
            // Returns the Future from the submit call and does not wait for it. The second
            // argument is wrapped with the fixed code 18 and the task input.
            default: return ((TaskExecutor) first).executorService.submit(new CallableWrapper(18, (Callable) second, (TaskInput) third));
        }
    }
}
