/*
 * Composable invoked with the LazyItemScope of a lazy list item.
 */
package app.premium

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object PremiumBenefitsItem {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
    }
}
