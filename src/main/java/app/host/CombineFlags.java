/*
 * Packs three Boolean flags into a kotlin Triple as a four-argument suspend lambda. invoke unboxes
 * the flags into a new instance and runs invokeSuspend at once, which never suspends and returns
 * the Triple (first, second, third) in argument order.
 */
package app.host;

import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class CombineFlags extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;

    @Override
    public final Object invoke(Object o1, Object o2, Object o3, Object o4) {
        // Unboxing throws NullPointerException if any flag argument is null.
        boolean f1 = (Boolean) o1;
        boolean f2 = (Boolean) o2;
        boolean f3 = (Boolean) o3;
        Continuation continuation = (Continuation) o4;

        CombineFlags combineFlags = new CombineFlags(4, continuation);
        combineFlags.firstFlag = f1;
        combineFlags.secondFlag = f2;
        combineFlags.thirdFlag = f3;

        return combineFlags.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean first = this.firstFlag;
        boolean second = this.secondFlag;
        boolean third = this.thirdFlag;
        // For example, flags (true, false, true) give Triple(true, false, true).
        return new Triple(first, second, third);
    }

    public CombineFlags(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
