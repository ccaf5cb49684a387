/*
 * Provides a composable that lays out one SearchField in a left-aligned Column, filled with fixed
 * sample text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val SearchFieldTextLambda: @Composable () -> Unit =
    @Composable {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // onValueChange discards input, so the field always shows "Text".
            SearchField(value = "Text", onValueChange = {})
        }
    }
