package app.permissions;

import Mc.A_2;

/**
 * Marks the permission as requested on the holder when shouldReset is true; with false it does
 * nothing.
 */
public final class ResetStateEffect extends Sc.j_2 implements ad.e {

    public final boolean shouldReset;

    public final PermissionRequester stateHolder;

    public ResetStateEffect(boolean flag, PermissionRequester permissionrequester, Qc.c continuation) {
        super(2, continuation);
        shouldReset = flag;
        stateHolder = permissionrequester;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new ResetStateEffect(shouldReset, stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ResetStateEffect effect = (ResetStateEffect) create(coroutinescope, (Qc.c) continuation);
        A_2 unit = A_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rc.a_2 coroutinesingletons = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(obj);
        if (shouldReset) {
            stateHolder.markRequested();
        }
        return A_2.a;
    }
}
