/*
 * Adapts PremiumBenefitsContent to a composable taking a ColumnScope and a callback, ignoring both
 * and passing only its three stored values.
 */
package app.premium

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class PremiumBenefitsSheetContent(
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val showClose: Boolean,
) : @Composable (ColumnScope, () -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, state: () -> Unit) {
        PremiumBenefitsContent(primaryAction, secondaryAction, showClose)
    }
}
