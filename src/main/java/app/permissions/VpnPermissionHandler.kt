/*
 * Obtains VPN consent through the same PermissionRequester flow, using VpnService.prepare and a
 * StartActivityForResult launcher, and treats RESULT_OK as granted. Nothing is set up or launched
 * while enabled is false. Once askPermission is raised, the prompt is launched, and a quick denial
 * leads to navigateToSetting and a fresh request.
 */
package app.permissions

import android.app.Activity
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun handleVpnPermission(
    enabled: Boolean,
    allowAsking: Boolean,
    result: (Boolean) -> Unit
) {
    if (!enabled) return
    val context = LocalContext.current as Activity
    // Past the early return enabled is always true, so this key keeps one requester for as long as
    // the handler stays composed.
    val requester = remember(enabled) {
        PermissionRequester(VpnPermission, allowAsking)
    }

    val state by requester.stateFlow.collectAsState()

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        requester.handleResult(it.resultCode == Activity.RESULT_OK, result)
    }

    LaunchedEffect(state.askPermission) {
        if (state.askPermission && state.permission == VpnPermission) {
            val intent = VpnService.prepare(context)
            if (intent != null) {
                permissionLauncher.launch(intent)
            } else {
                // prepare returns null when the app already holds VPN consent, so success is
                // reported directly and handleResult is never called.
                result(true)
            }
        }
    }

    LaunchedEffect(state.navigateToSetting, enabled) {
        if (state.navigateToSetting) {
            if (allowAsking) {
                context.navigateToSetting()
            }

            // As in the runtime handler, re-marking raises askPermission again, which relaunches
            // the consent check.
            requester.markRequested()
        }
    }

    LaunchedEffect(enabled) {
        if (allowAsking) {
            requester.markRequested()
        }
    }
}
