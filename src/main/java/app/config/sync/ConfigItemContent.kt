/*
 * Renders one row of the config list inside a lazy list. It picks the config at the given index
 * and reads the connection status and the selected id from the shared screen state, then passes
 * them to ConfigItem. The edit and delete lambdas give the callers the row's config, not an index.
 */
package app.config.sync

import android.os.Build
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import collections.view.IndexedList
import app.viewmodel.state.ScreenState

@Composable
fun LazyItemScope.ConfigItemContent(
    index: Int,
    configs: IndexedList<ConnectionConfigComponent>,
    stateHolder: ScreenState<ProxyScreenState>,
    onEditClick: (ConnectionConfigComponent) -> Unit,
    onDeleteClick: (ConnectionConfigComponent) -> Unit
) {
    // index must be in range for configs; the config read here is the one both click lambdas
    // capture.
    val config = configs[index]
    // The item placement animation is added only on API 28 (P) and above, with null fade specs so
    // rows animate only when they move; older versions get a plain Modifier.
    val animateItemModifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
    } else {
        Modifier
    }
    val state = stateHolder.state
    ConfigItem(
        modifier = animateItemModifier,
        state = state.connectionState,
        config = config,
        selectedConfigId = state.selectedConfigId,
        onEditClick = { onEditClick(config) },
        onDeleteClick = { onDeleteClick(config) }
    )
}
