/*
 * Reads overflowMenuState's javaClass and returns without changing any state.
 */
package app.home

internal suspend fun HomeViewModel.refreshStatus() {
    overflowMenuState.javaClass
}
