/*
 * Fills a lazy list with one row per config from the proxy screen state, then one add-config
 * button row, even when the list is empty.
 */
package app.config.sync

import androidx.compose.foundation.lazy.LazyListScope
import app.viewmodel.state.ScreenState

// Config list followed by the add-config button
class ProxyContentLambda(
    val state: ScreenState,
    val onClickConfig: ConfigLambda,
    val onClickConfigButton: ConfigLambda,
    val onAddConfigClick: ClickAction
) : (LazyListScope) -> Unit {

    override fun invoke(it: LazyListScope) {
        // Assumes the state already holds a ProxyScreenState; any other value fails this cast.
        val configs = (state.value as ProxyScreenState).configs
        // Rows are keyed by config id so each row keeps its identity when the list changes; ids
        // must be unique.
        it.items(
            count = configs.size,
            contentType = { "connection_options" },
            key = { index -> configs[index].id },
            itemContent = ConfigItemContent(configs, state, onClickConfig, onClickConfigButton)
        )

        it.item {
            AddConfigItem(onAddConfigClick)
        }

    }
}
