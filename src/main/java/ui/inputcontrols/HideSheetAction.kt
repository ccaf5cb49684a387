package ui.inputcontrols

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
public class HideSheetAction(public val sheetState: SheetState,
    public val onHidden: () -> Unit) : suspend (CoroutineScope) -> Unit {
    // Hides the sheet and reports back once the animation has finished.
    override suspend fun invoke(scope: CoroutineScope) {
        // hide() suspends until the animation ends; if the coroutine is cancelled first, onHidden
        // is skipped.
        sheetState.hide()
        onHidden()
    }
}
