/*
 * Draws the home screen's full-width column, which stacks the following from top to bottom: a top
 * spacer, server details, a bottom spacer, the main button, optional extra content and a protocol
 * picker. Every input is held as a constructor property, and `invoke` renders them; it takes an
 * `AnimatedVisibilityScope`, so the caller renders it inside an animated-visibility block. The
 * details are shown only while `expandedState` is true. The button shrinks on compact window
 * heights. The protocol picker appears only when there is a real choice. Spacer placement depends
 * on `showExtra` and on the protocol count.
 */
package app.home.components

import app.home.Protocol
import app.home.ServerInfo
import app.ui.utils.CompactLayout
import app.ui.utils.WindowSizeInfo
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.ButtonColors
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.CustomButton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp

import java.util.Locale

// Column shown inside the home screen's AnimatedVisibility: details, main button and protocol picker.
class HomeContentColumnContent(
    val topSpacing: Dp,
    val bottomSpacing: Dp,
    val label: String,
    val status: WindowSizeInfo,
    val variant: ButtonColors,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val showExtra: Boolean,
    val extraVisible: Boolean,
    val protocols: ImmutableList<Protocol>,
    val protocolsPadding: Dp,
    val onProtocolClicked: (Protocol) -> Unit,
    val protocolsEnabled: Boolean,
    val extraSpacing: Dp,
    val expandedState: MutableState<Boolean>,
    val onDetailsClick: () -> Unit,
    val content: ServerInfo,
    val title: String,
    val onExpandClick: () -> Unit
) {

    /**
     * Children appear in the order they are emitted here, so reordering these calls changes the
     * vertical layout.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ): Unit {
        val modifierObj = Modifier
        val fillModifier = modifierObj.fillMaxWidth()
        // A raw resource id is resolved through `colorResource`, so it must exist in the app's
        // compiled resources.
        val backgroundColorId = 2131100648
        val backgroundModifier = fillModifier.background(colorResource(backgroundColorId))
        val verticalArrangement = Arrangement.Top
        val horizontalAlignment = Alignment.Start
        Column(modifier = backgroundModifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
            val sizeModifier = Modifier.height(topSpacing)
            Spacer(modifier = sizeModifier)
            val visibleState = expandedState
            // Reading `.value` during composition subscribes this function to the state, so
            // toggling `expandedState` recomposes it and animates the details.
            val visibleFalse = visibleState.value
            AnimatedVisibility(visibleFalse, enter = fadeIn()) {
                // The details are built as an object and invoked with the inner
                // `AnimatedVisibilityScope`, the same pattern this class uses.
                HomeContentServerDetails(protocolsEnabled, onDetailsClick, content, status, title)(this)
            }
            val bottomHeightModifier = Modifier.height(bottomSpacing)
            Spacer(modifier = bottomHeightModifier)
            val buttonModifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding)
            // The test id is derived from the label: a label of "Connect" yields
            // "id_button_connect". `Locale.ROOT` keeps the lowercasing independent of the device
            // language.
            val buttonId = StringBuilder().append("id_button_").append(label).toString().lowercase(Locale.ROOT)
            // Only a `CompactLayout` height gives a small button; every other height class gets
            // the large one.
            val blockValue = if (status.heightInfo is CompactLayout) ButtonSize.SMALL else ButtonSize.LARGE
            val buttonColor = variant
            val buttonEnabled = enabled
            val buttonSize = blockValue
            CustomButton(buttonId, label, buttonModifier, buttonColor, buttonSize, buttonEnabled, onClick = onClick)
            // `showExtra` decides whether the extra block exists at all, while `extraVisible`
            // animates it in and out. When `showExtra` turns false, the block is removed
            // immediately with no exit animation.
            if (showExtra) {
                val extraModifier = Modifier.fillMaxWidth()
                val visible = extraVisible
                val enter = fadeIn().plus(expandIn())
                val exitTrans = shrinkOut().plus(fadeOut())
                AnimatedVisibility(visible, extraModifier, enter, exitTrans) {
                    HomeContentExtraContent(extraSpacing, status, onExpandClick)(this)
                }
            }
            val protocolsList = protocols
            val protocolsSize = protocolsList.size
            // With zero or one protocol, the picker is skipped and only an `extraSpacing` spacer
            // is added. With two or more, the picker is drawn, followed by that spacer only when
            // `showExtra` is true.
            if (protocolsSize > 1) {
                val protocolsModifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = protocolsPadding)
                val newProtocolsList = protocols
                val onClickAction = onProtocolClicked
                val protocolsEnabledVal = protocolsEnabled
                Protocols(protocolsModifier, newProtocolsList, onClickAction, protocolsEnabledVal)
                if (showExtra) {
                    val spacerWrongSizeModifier = Modifier.height(extraSpacing)
                    Spacer(spacerWrongSizeModifier)
                }
            } else {
                val spacerCorrectModifier = Modifier.height(extraSpacing)
                Spacer(spacerCorrectModifier)
            }
        }
    }
}
