package debug.panel.token

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.uikit.loader.AppTypography
import debug.panel.components.CopyText
import debug.panel.components.DebugSection

/**
 * Debug-panel row with the device's push (FCM) token and a copy icon; while no token is known
 * the row shows a dash and nothing can be copied.
 */
@Composable
fun DebugFCMToken(token: String?) {
    DebugSection("FCM token:")
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = token ?: "-",
            modifier = Modifier.weight(1f),
            style = AppTypography.mediumTitleMediumTextStyle,
        )
        if (token != null) {
            CopyText(token)
        }
    }
}
