/*
 * Supplies a fixed-height empty Spacer, sized by Dimens.SpacerHeight, for use as an item inside a
 * Compose lazy list scope.
 */
package app.servers.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uikit.loader.Dimens

internal object ServersSpacerItem {
    @Composable
    fun LazyItemScope.Content() {
        Spacer(modifier = Modifier.height(Dimens.SpacerHeight))
    }
}
