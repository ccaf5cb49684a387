package ui.inputcontrols

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: () -> Unit
) {
    // remember is keyed on onCheckedChange, so a new callback replaces the wrapped one.
    val onChange = remember(onCheckedChange) { ActionWrapper(onCheckedChange) }

    // Turning enforcement off drops the extra minimum touch-target space Material3 would add
    // around the checkbox.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // The content is the compiled lambda class, so it is invoked with the current composer.
        CustomCheckboxContent(
            modifier,
            checked,
            enabled,
            onChange
        ).invoke(currentComposer, 0)
    }
}
