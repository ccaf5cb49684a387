/*
 * Suspend block that starts auto-connect on the owning HomeViewModel and then calls setAutoConnect
 * with false.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RefreshSuspendAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel $owner;

    public RefreshSuspendAction(HomeViewModel $owner, Continuation p2) {
        super(2, p2);
        this.$owner = $owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation p2) {
        return new RefreshSuspendAction(this.$owner, p2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs immediately on a new copy bound to the given continuation, and always yields Unit.
        RefreshSuspendAction refreshSuspendAction = (RefreshSuspendAction) create(obj, (Continuation) obj2);
        refreshSuspendAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        HomeViewModel.startAutoConnect(this.$owner);
        // Reached only after startAutoConnect returns; if that call throws, this line is skipped
        // and setAutoConnect is never called.
        HomeViewModel.setAutoConnect(this.$owner, false);
        return Unit.INSTANCE;
    }
}
