/*
 * Coroutine body that copies a true value from source into target. It sets target to true only
 * when source is true and target is still false, and it never sets target back to false.
 */
package app.premium;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowWhenTrueEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State source;
    public final MutableState target;

    /**
     * The constructor takes target before source, unlike the field order, and create passes them
     * in that same order when rebuilding.
     */
    public ShowWhenTrueEffect(Continuation $completion, MutableState target, State source) {
        super(2, $completion);
        this.source = source;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        State s = this.source;
        return new ShowWhenTrueEffect(completion, target, s);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowWhenTrueEffect) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if ((Boolean) this.source.getValue()) {
            MutableState target = this.target;
            // Both values are cast to Boolean, so a null in either throws on unboxing. With source
            // true and target already true nothing is written, and with source false target is
            // never read.
            if (!(Boolean) target.getValue()) {
                target.setValue(Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
    }
}
