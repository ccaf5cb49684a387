/*
 * Asks for one Android runtime permission by wiring a PermissionRequester to a RequestPermission
 * launcher. When asking is allowed, the first composition for a permission calls markRequested,
 * and the first effect turns that into a launch. The launcher's answer goes to handleResult. A
 * quick denial sets navigateToSetting, which the second effect handles.
 */
package app.permissions

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun handleRuntimePermission(
    permission: String,
    allowAsking: Boolean,
    result: (Boolean) -> Unit
) {
    // The cast throws ClassCastException unless the composition's context is an Activity.
    val context = LocalContext.current as Activity
    // Keyed only by permission, so changing allowAsking alone keeps the existing requester and its
    // original flag.
    val requester = remember(permission) {
        PermissionRequester(RuntimePermission(permission), allowAsking)
    }

    val state by requester.stateFlow.collectAsState()

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        requester.handleResult(granted, result)
    }

    LaunchedEffect(state.askPermission, permission) {
        if (state.askPermission) {
            permissionLauncher.launch(permission)
        }
    }

    LaunchedEffect(state.navigateToSetting, permission) {
        if (state.navigateToSetting) {
            if (allowAsking) {
                context.navigateToSetting()
            }

            // Re-marking sets askPermission again, so the first effect relaunches the prompt and
            // restarts the 300 ms window.
            requester.markRequested()
        }
    }

    LaunchedEffect(permission) {
        if (allowAsking) {
            requester.markRequested()
        }
    }
}
