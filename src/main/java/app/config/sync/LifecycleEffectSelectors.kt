package app.config.sync

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * The selectors of [LifecycleEffect] that no module declaration runs, moved here unchanged under
 * their numbers: the AppState and MenuState changes and the JSON element descriptor builder.
 * Each selector expects a different input type; a mismatched input throws ClassCastException.
 */
class LifecycleEffectSelectors(val selector: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (selector) {
            0 -> {
                val state = it as AppState
                return state.copy(confirmDialogVisibility = false)
            }
            // Gives the same result as selector 0.
            1 -> {
                val state = it as AppState
                return state.copy(confirmDialogVisibility = false)
            }
            2 -> {
                val state = it as AppState
                return state.copy(infoDialogVisibility = false)
            }
            3 -> {
                val state = it as AppState
                // Moves the open menu id aside and shows the tooltip
                return state.copy(
                    configMenuWithIdVisibility = null,
                    lastConfigMenuWithId = state.configMenuWithIdVisibility,
                    tvTooltipVisibility = true
                )
            }
            4 -> {
                val state = it as AppState
                return state.copy(serverToDelete = null)
            }
            5 -> {
                val state = it as AppState
                return state.copy(errorMessage = null)
            }
            6 -> {
                val state = it as AppState
                return state.copy(bottomNavVisibility = true)
            }
            7 -> {
                val state = it as AppState
                return state.copy(snackbarMessage = null)
            }
            8 -> {
                val state = it as AppState
                return state.copy(tvTooltipVisibility = false)
            }
            9 -> {
                val state = it as AppState
                return state.copy(pendingNavigation = null)
            }
            10 -> {
                val state = it as AppState
                return state.copy(connectingVisibility = false)
            }
            11 -> {
                val state = it as AppState
                return state.copy(configMenuWithIdVisibility = null)
            }
            // Selectors 12 and 13 clear and set tvFocusLoss.
            12 -> {
                val state = it as AppState
                return state.copy(tvFocusLoss = false)
            }
            13 -> {
                val state = it as AppState
                return state.copy(tvFocusLoss = true)
            }
            17 -> {
                // Elements are added in this order, which fixes their descriptor indices, from
                // JsonPrimitive at 0 to JsonArray at 4.
                val builder = it as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", Jd.r_2(ActionLambda(3)))
                builder.element("JsonNull", Jd.r_2(ActionLambda(4)))
                builder.element("JsonLiteral", Jd.r_2(ActionLambda(5)))
                builder.element("JsonObject", Jd.r_2(ActionLambda(6)))
                builder.element("JsonArray", Jd.r_2(ActionLambda(7)))
                return Unit
            }
            26 -> {
                val state = it as MenuState
                return state.copy(settingsRefreshing = true)
            }
            27 -> {
                val state = it as MenuState
                return state.copy(homeRefreshing = true)
            }
            28 -> {
                val state = it as MenuState
                return state.copy(itemMenuVisibility = false)
            }
            else -> {
                // Any selector above 28 clears settingsRefreshing, undoing selector 26.
                val state = it as MenuState
                return state.copy(settingsRefreshing = false)
            }        }
    }
}
