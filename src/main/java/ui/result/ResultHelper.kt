package ui.result

import androidx.compose.runtime.Composable
import debug.panel.components.DebugCheckboxRow

/** Sections of the debug panel's ADS tab that follow the ad keys. */
object ResultHelper {

    /**
     * The full-screen advert toggle: shows [showFullScreenAdv] and reports each tick through
     * [onCheckedChange]; it holds no state of its own.
     */
    @Composable
    fun Render(showFullScreenAdv: Boolean, onCheckedChange: (Boolean) -> Unit) {
        DebugCheckboxRow(
            checked = showFullScreenAdv,
            label = "Full screen advert",
            onCheckedChange = onCheckedChange
        )
    }
}
