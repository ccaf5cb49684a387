/*
 * Drives one permission prompt through a PermissionState StateFlow that a composable observes.
 * markRequested raises askPermission and stamps the time so the composable can launch the prompt.
 * handleResult then clears askPermission and either reports through the callback or, after a quick
 * denial while asking is allowed, raises navigateToSetting without calling it.
 */
package app.permissions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PermissionRequester(
    permission: AppPermission,
    allowAsking: Boolean
) {
    val state = MutableStateFlow(
        PermissionState(
            permission = permission,
            allowAsking = allowAsking,
            askPermission = false,
            navigateToSetting = false
        )
    )

    val stateFlow = state.asStateFlow()

    private var lastRequestTime = 0L

    fun markRequested() {
        state.update { it.copy(askPermission = true) }
        lastRequestTime = System.currentTimeMillis()
    }

    fun handleResult(granted: Boolean, result: (Boolean) -> Unit) {
        state.update { it.copy(askPermission = false) }

        val now = System.currentTimeMillis()
        // A denial within 300 ms of markRequested counts as quick; requested at 1000 and answered
        // at 1200 gives 200, so true, while 1500 gives 500 and reports false.
        val shouldShowRationale = (now - lastRequestTime) < 300

        when {
            granted -> result(true)
            shouldShowRationale -> {
                if (!stateFlow.value.allowAsking) {
                    result(false)
                } else {
                    state.update { it.copy(navigateToSetting = true) }
                }
            }

            else -> result(false)
        }
    }
}
