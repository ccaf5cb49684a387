/*
 * Exposes a server drop-down that forwards its parameters to CustomServers, supplying a default
 * expand icon in the orange colour and turning the compact flag into a ServersDropDownSize.
 */
package ui.inputcontrols

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.example.uikit.R

/**
 * compact set to true picks DEFAULT and the default false picks LARGE; isError and isOpen default
 * to true, so callers pass false for a closed drop-down without error.
 */
@Composable
fun CustomServersDropDown(
    modifier: Modifier = Modifier,
    testPack: TestIdPack,
    text: String,
    description: String,
    flagResName: String,
    enabled: Boolean,
    endIcon: ServerEndIconState = ServerEndIconState(
        resource = R.drawable.expand_icon,
        colorRes = com.example.common.R.color.tech_tangerine_orange
    ),
    isError: Boolean = true,
    isOpen: Boolean = true,
    onClick: ClickAction? = null,
    compact: Boolean = false,
    textStyle: TextStyle? = null
) = CustomServers(
    modifier = modifier,
    testIds = testPack,
    text = text,
    description = description,
    flagResName = flagResName,
    endIcon = endIcon,
    enabled = enabled,
    isError = isError,
    isOpen = isOpen,
    onClick = onClick,
    size = if (compact) ServersDropDownSize.DEFAULT else ServersDropDownSize.LARGE,
    textStyle = textStyle
)
