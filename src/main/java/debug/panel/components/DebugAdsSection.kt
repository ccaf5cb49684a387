/*
 * Lays out the ad settings of the debug panel: a statistics table, three numeric text fields, a
 * remote-config checkbox and two inspector buttons. It holds no state of its own. Current values
 * arrive as strings and a flag, and every edit goes to onEvent through an EventHandlerAdapter
 * built with a different number for each control. The field handlers are remembered on onEvent and
 * the button handlers on the current context, so they are rebuilt only when those change.
 */
package debug.panel.components

import advert.stats.AdvertStatisticsTable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.configs.rename.EventHandlerAdapter
import app.session3.ContextAction
import ui.inputcontrols.CustomButton

@Composable
fun DebugAdsSection(
    interstitialInterval: String,
    openAppInterval: String,
    openAppCount: String,
    remoteConfigEnabled: Boolean,
    onEvent: (Any) -> Unit,
) {
    AdvertStatisticsTable()

    DebugSection("Ads data:")

    // Values stay strings, so the caller receives raw text, including empty or non-numeric input;
    // KeyboardType.Number only picks the on-screen keyboard and does not filter what is typed.
    DebugTextFieldRow(
        value = interstitialInterval,
        label = "Interstitial cooldown (sec)",
        keyboardType = KeyboardType.Number,
        onValueChange = remember(onEvent) { EventHandlerAdapter(onEvent, 12) }
    )

    // OpenApp interval
    DebugTextFieldRow(
        value = openAppInterval,
        label = "OpenApp cooldown (sec)",
        keyboardType = KeyboardType.Number,
        onValueChange = remember(onEvent) { EventHandlerAdapter(onEvent, 13) }
    )

    // OpenApp daily limit
    DebugTextFieldRow(
        value = openAppCount,
        label = "OpenApp daily limit",
        keyboardType = KeyboardType.Number,
        onValueChange = remember(onEvent) { EventHandlerAdapter(onEvent, 14) }
    )

    // Remote Config toggle
    DebugCheckboxRow(
        checked = remoteConfigEnabled,
        label = "Remote Config",
        onCheckedChange = remember(onEvent) { EventHandlerAdapter(onEvent, 15) }
    )

    val context = LocalContext.current
    // Ad Inspectors
    DebugSection("Ads admin:")

    // Each ContextAction is cast to a no-argument function to fit onClick, and each button passes
    // its own number.
    CustomButton(
        tag = "AD_INSPECTOR_GO",
        text = "Google ADS inspector",
        modifier = Modifier.fillMaxWidth(),
        onClick = remember(context) { ContextAction(context, 4) as () -> Unit }
    )
    Spacer(Modifier.height(12.dp))
    CustomButton(
        tag = "AD_INSPECTOR_YA",
        text = "Yandex ADS inspector",
        modifier = Modifier.fillMaxWidth(),
        onClick = remember(context) { ContextAction(context, 5) as () -> Unit }
    )
}
