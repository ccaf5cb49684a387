package app.permissions;

import Mc.A_2;

import android.app.Activity;

import androidx.compose.runtime.State;

/**
 * Effect holding an activity, a PermissionRequester and the permission state; it reads that state
 * only when shouldCheck is true.
 */
public final class ActivityStateEffect extends Sc.j_2 implements ad.e {

    public final boolean shouldCheck;

    public final Activity activity;

    public final PermissionRequester stateHolder;

    public final State uiState;

    public ActivityStateEffect(boolean flag, Activity activity, PermissionRequester permissionrequester, State state, Qc.c continuation) {
        super(2, continuation);
        shouldCheck = flag;
        this.activity = activity;
        stateHolder = permissionrequester;
        uiState = state;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c continuation) {
        return new ActivityStateEffect(shouldCheck, activity, stateHolder, uiState, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ActivityStateEffect effect = (ActivityStateEffect) create(coroutinescope, (Qc.c) continuation);
        A_2 unit = A_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rc.a_2 coroutinesingletons = Rc.a_2.COROUTINE_SUSPENDED;
        cd.a_2.X(obj);
        if (shouldCheck) {
            boolean flag = ((PermissionState) uiState.getValue()).navigateToSetting;
        }
        return A_2.a;
    }
}
