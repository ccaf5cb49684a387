/*
 * Draws, as one lazy-list item, a full-width small text-styled button with an add icon and the
 * localized import-config label; tapping it runs onAddConfigClick unchanged.
 */
package app.config.sync

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

//import config button
@Composable
fun LazyItemScope.AddConfigItem(
    onAddConfigClick: ClickAction
) {
    CustomButton(
        tag = "id_home_proxy_add_config_button",
        modifier = Modifier.fillMaxWidth(),
        colors = TextButtonStyle,
        size = ButtonSize.SMALL,
        text = stringResource(StringsKt.id_home_proxy_import_config),
        iconRes = CoreRes.drawable.core_ui_ic_add,
        onClick = onAddConfigClick
    )
}
