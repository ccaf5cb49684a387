package app.permissions;

import Mc.A_2;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.State;

/**
 * Launches the runtime permission request for permissionName when the current state asks for it.
 */
public final class LaunchPermissionEffect extends Sc.j_2 implements ad.e {

    public final ManagedActivityResultLauncher permissionLauncher;

    public final String permissionName;

    public final State uiState;

    public LaunchPermissionEffect(ManagedActivityResultLauncher launcher, String str, State state, Qc.c completion) {
        super(2, completion);
        permissionLauncher = launcher;
        permissionName = str;
        uiState = state;
    }

    @Override
    public final Qc.c create(Object obj, Qc.c completion) {
        return new LaunchPermissionEffect(permissionLauncher, permissionName, uiState, completion);
    }

    /**
     * Runs a fresh copy bound to completion. invokeSuspend finishes in one pass, so its result is
     * not awaited.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        LaunchPermissionEffect effect = (LaunchPermissionEffect) this.create(scope, (Qc.c) completion);
        A_2 unit = A_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Rc.a_2 coroutine = Rc.a_2.COROUTINE_SUSPENDED;

        cd.a_2.X(obj);
        // The state is read when the effect runs, not when it was created.
        if (((PermissionState) uiState.getValue()).askPermission) {
            this.permissionLauncher.launch(this.permissionName);
        }

        return A_2.a;
    }
}
