/*
 * Turns a list of connection configs into a sorted, persistent list of items and writes it into
 * the view model state, keeping the last selected server id as the selected config.
 */
package app.config.sync

import app.connection.ConnectionConfig
import app.viewmodel.state.ConfigLoaded
import app.util2.toPersistent
import kotlinx.coroutines.flow.update

class ProfileListMapper(
    private val viewModel: SettingsViewModel
) {

    suspend fun map(configs: List<ConnectionConfig>) {

        val selectedServerId =
            viewModel
                .stateFlow
                .value
                .value
                .let { state ->
                    state
                        .lastSelected
                }

        // Two stable sorts run in turn: ConfigComparator sets the base order, then SortComparator
        // kind 0 moves the entry whose id equals the selected id to the front while the others
        // keep their order. For example, ids [3, 7, 5] with 7 selected become [7, 3, 5] if
        // ConfigComparator leaves them in that order.
        val sortedConfigs =
            configs
                .sortedWith(
                    ConfigComparator()
                )
                .sortedWith(
                    SortComparator(
                        selectedServerId,
                        0
                    )
                )
                .mapNotNull { config ->
                    // Entries without an id are skipped
                    config.id?.let { id ->
                        ConfigItem(
                            id,
                            config.name,
                            config.config,
                            config.isDefault,
                            config.isEnabled
                        )
                    }
                }
                .toPersistent()

        // The whole state is replaced with a ConfigLoaded that wraps a copy of the current value,
        // so fields other than the two set here carry over unchanged.
        viewModel
            .state
            .update {
                ConfigLoaded(
                    it.value
                        .copy(
                            configs =
                                sortedConfigs,
                            selectedConfigId =
                                selectedServerId
                        )
                )
            }
    }
}
