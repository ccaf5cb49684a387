package app.permissions;

import Mc.A_2;

/**
 * Behaves like ResetStateEffect: marks the permission as requested only when shouldReset is true.
 */
public final class ResetStateFallbackEffect extends Sc.j_2 implements ad.e {

    public final boolean shouldReset;

    public final PermissionRequester stateHolder;

    public ResetStateFallbackEffect(boolean flag, PermissionRequester PermissionRequester, Qc.c continuation) {
        super(2, continuation);
        shouldReset = flag;
        stateHolder = PermissionRequester;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        PermissionRequester stateHolder = this.stateHolder;
        return new ResetStateFallbackEffect(shouldReset, stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ResetStateFallbackEffect effect = (ResetStateFallbackEffect) create(coroutinescope, (Qc.c) continuation);
        A_2 unit = A_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Rc.a_2 coroutinesingletons = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(result);

        if (shouldReset) {
            stateHolder.markRequested();
        }
        return A_2.a;
    }
}
