package components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One line of plain text in the debug panel, such as a current value shown above its controls.
 */
@Composable
fun DebugText(text: String) {
    Text(text)
}
