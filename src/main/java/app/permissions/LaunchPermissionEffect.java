/*
 * Coroutine body that launches the runtime permission request for permissionName through the given
 * launcher when the current PermissionState asks for permission. invoke copies the effect with
 * create, runs invokeSuspend once with Unit and returns Unit. There is no suspension point, so the
 * launch decision is made synchronously in the caller's coroutine.
 */
package app.permissions;


import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LaunchPermissionEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ManagedActivityResultLauncher permissionLauncher;

    public final String permissionName;

    public final State uiState;

    public LaunchPermissionEffect(ManagedActivityResultLauncher launcher, String str, State state, Continuation completion) {
        super(2, completion);
        permissionLauncher = launcher;
        permissionName = str;
        uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Only the continuation changes between copies; the scope argument is not stored.
        return new LaunchPermissionEffect(permissionLauncher, permissionName, uiState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LaunchPermissionEffect effect = (LaunchPermissionEffect) this.create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        // The flag is read from uiState on each run, so when askPermission is false nothing is
        // launched and the effect just returns Unit.
        if (((PermissionState) uiState.getValue()).getAskPermission()) {
            this.permissionLauncher.launch(this.permissionName);
        }

        return Unit.INSTANCE;
    }
}
