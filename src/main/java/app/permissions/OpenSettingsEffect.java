/*
 * Coroutine body that runs when both shouldOpenSettings and the current state's
 * navigate-to-setting flag are true. It opens the system app-details screen for this app, then
 * writes an updated PermissionState back into the requester's MutableStateFlow. The Activity
 * supplies both the package name and the context that starts the screen. invoke copies the effect
 * with create and runs it once with Unit, so the whole sequence happens without suspending.
 */
package app.permissions;


import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.compose.runtime.State;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class OpenSettingsEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean shouldOpenSettings;

    public final Activity activity;

    public final PermissionRequester stateHolder;

    public final State uiState;

    public OpenSettingsEffect(boolean flag, Activity activity, PermissionRequester PermissionRequester, State state, Continuation continuation) {
        super(2, continuation);
        shouldOpenSettings = flag;
        this.activity = activity;
        stateHolder = PermissionRequester;
        uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenSettingsEffect(shouldOpenSettings, activity, stateHolder, uiState, continuation);
    }

    @Override
    public final Object invoke(Object coroutinescope, Object continuation) {
        OpenSettingsEffect effect = (OpenSettingsEffect) create(coroutinescope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons status = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Both conditions must hold; if either is false the state flow is left untouched.
        if (shouldOpenSettings && ((PermissionState) uiState.getValue()).getNavigateToSetting()) {
            Activity activity = this.activity;
            String packageName = activity.getPackageName();
            // Builds a package-scheme URI, such as package:a.b for package a.b, which the
            // details-settings action uses to pick the app.
            Uri fields = Uri.fromParts("package", packageName, null);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, fields);
            // The screen is started before the state changes, so if startActivity throws, the flow
            // keeps its old value.
            activity.startActivity(intent);

            PermissionRequester stateHolder = this.stateHolder;
            MutableStateFlow state;
            Object newState;
            // Clears both permission flags, retrying until the update is applied.
            do {
                // The flow is read again on each pass, so the copy is built from the latest value.
                // permission and allowAsking are kept, and the last two copy arguments become
                // false.
                state = stateHolder.getState();
                newState = state.getValue();
            }
            while (!state.compareAndSet(newState, ((PermissionState) newState).copy(((PermissionState) newState).getPermission(), ((PermissionState) newState).getAllowAsking(), false, false)));
        }
        return Unit.INSTANCE;
    }
}
