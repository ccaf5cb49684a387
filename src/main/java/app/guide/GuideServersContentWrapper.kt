package app.guide


import app.servers.ui.ServersScreenContent
import androidx.compose.runtime.Composable
import app.viewmodel.main.BoolStateViewModel
import app.viewmodel.state.ScreenState

/**
 * The branches of [ComposableContentWrapper] that no screen on the route table uses, moved here
 * unchanged under their kind numbers: the config guide (0, a () -> Unit captured) and the servers
 * screen (any other kind, a BoolStateViewModel captured).
 */
class GuideServersContentWrapper(
    private val captured: Any,
    private val kind: Int
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(subject: Any, callback: Any) {
        when (kind) {
            0 -> {
                // This branch never reads subject or callback.
                ConfigGuideContent((captured as () -> Unit))
            }
            else -> {
                ServersScreenContent(subject as ScreenState<*>, callback as (Any?) -> Unit, captured as BoolStateViewModel)
            }
        }
    }
}
