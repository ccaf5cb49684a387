/*
 * Coroutine body that, when the current PermissionState asks for permission, checks VPN consent
 * through VpnService.prepare and reports the outcome to onResult. A prepare failure reports false
 * and ends. A null intent reports true. A non-null intent is launched through vpnLauncher, and
 * only a launch that throws reports false. invoke copies the effect with create and runs it once
 * with Unit, so all of this happens without suspending.
 */
package app.permissions;


import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.State;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VpnPermissionEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Activity activity;

    public final Function1 onResult;

    public final State uiState;

    public final ManagedActivityResultLauncher vpnLauncher;

    public VpnPermissionEffect(Activity activity, Function1 handler, State state, ManagedActivityResultLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        onResult = handler;
        uiState = state;
        vpnLauncher = launcher;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VpnPermissionEffect(activity, onResult, uiState, vpnLauncher, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        VpnPermissionEffect effect = (VpnPermissionEffect) create(coroutinescope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineStatus = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // When askPermission is false, nothing is checked and onResult is not called.
        if (((PermissionState) uiState.getValue()).getAskPermission()) {
            Intent vpnIntent = null;

            try {
                // prepare is given the Activity as its Context; any Throwable it throws is caught
                // below.
                vpnIntent = VpnService.prepare(activity);
            } catch (Throwable throwable) {

                if (throwable.getMessage() == null) {
                    throwable.toString();
                }                vpnIntent = null;
                // On a prepare failure, onResult receives false and the method returns before the
                // launcher is touched.
                this.onResult.invoke(Boolean.valueOf(false));
                return Unit.INSTANCE;
            }
            Function1 eventHandler = this.onResult;
            // A null intent means the VPN permission is already granted.
            if (vpnIntent != null) {
                ActivityResultLauncher launcher = this.vpnLauncher;

                // Holds Unit.INSTANCE if launch returns normally; otherwise it holds the result of
                // ResultKt.createFailure on the thrown failure.
                Object initialRes;
                try {
                    // When launch returns normally, this method leaves onResult uncalled.
                    launcher.launch(vpnIntent);
                    initialRes = Unit.INSTANCE;
                } catch (Throwable failure) {
                    initialRes = ResultKt.createFailure(failure);
                }
                // onResult gets false here only when that result holds a failure.
                if (initialRes instanceof Result.Failure) {
                    eventHandler.invoke(Boolean.valueOf(false));
                }
            } else {
                // true is reported at once, with no screen shown.
                eventHandler.invoke(Boolean.valueOf(true));
            }
        }
        return Unit.INSTANCE;
    }
}
