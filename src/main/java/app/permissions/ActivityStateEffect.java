/*
 * Coroutine body that, when shouldCheck is true, reads the navigate-to-setting flag from the
 * PermissionState held in uiState. The activity and stateHolder are carried along unchanged.
 * invoke builds a fresh instance through create and runs invokeSuspend at once with Unit, so the
 * body finishes in one step without suspending.
 */
package app.permissions;


import android.app.Activity;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityStateEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean shouldCheck;

    public final Activity activity;

    public final PermissionRequester stateHolder;

    public final State uiState;

    public ActivityStateEffect(boolean flag, Activity activity, PermissionRequester permissionrequester, State state, Continuation continuation) {
        super(2, continuation);
        shouldCheck = flag;
        this.activity = activity;
        stateHolder = permissionrequester;
        uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies all four captured values into a new instance bound to the given continuation; the
        // first argument is ignored.
        return new ActivityStateEffect(shouldCheck, activity, stateHolder, uiState, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        ActivityStateEffect effect = (ActivityStateEffect) create(coroutinescope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        if (shouldCheck) {
            // uiState is read when the effect runs, so the value seen is the current state, not
            // the state when the effect was built.
            boolean flag = ((PermissionState) uiState.getValue()).getNavigateToSetting();
        }
        return Unit.INSTANCE;
    }
}
