package app.inputsheet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun ValidateConfigLinkCoroutine(
    linkState: MutableState<String>,
    onDismiss: () -> Unit,
    onValidLink: (String) -> Unit,
    errorState: MutableState<Boolean>
) {
    // Prefix checks are case-sensitive, so leading whitespace or capitals count as invalid.
    if (
        linkState.value.startsWith("ssconf://") ||
        linkState.value.startsWith("vless://") ||
        linkState.value.startsWith("conf://")
    ) {
        onDismiss()
        // Gives the dismissal 300 ms before onValidLink runs.
        delay(300L)
        onValidLink(linkState.value)
    } else {
        // False means rejected and makes the text field show its error.
        errorState.value = false
    }
}
