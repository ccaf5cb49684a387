package app.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * Makes the element clickable; while [enabled] is false clicks are ignored and it is announced as
 * disabled.
 */
fun Modifier.enabledClickable(enabled: Boolean, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)
