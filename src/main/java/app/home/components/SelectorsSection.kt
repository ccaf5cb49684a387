package app.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.connection.ConnectionConfig
import app.home.ConnectionState
import app.home.Protocol
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.ConnectedStatusStyle
import ui.inputcontrols.ConnectingStatusStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomServers
import ui.inputcontrols.ServerEndIconState
import ui.inputcontrols.SubtleButtonStyle
import ui.inputcontrols.TestIdPack

/**
 * The lower part of the home screen: the selected server (name and [city]; tapping it opens the
 * server list), the connect button, then one secondary button (change IP while connected, remove
 * ads for a free user while disconnected) and the protocol picker when there is a choice.
 * The server and the protocols can be changed only while the connection is settled
 * (disconnected, or connected for the server).
 */
@Composable
fun SelectorsSection(
    modifier: Modifier,
    contentPadding: PaddingValues,
    selectedServer: State<ConnectionConfig?>,
    connectionState: State<ConnectionState>,
    isPremium: State<Boolean>,
    removeAds: () -> Unit,
    changeIp: () -> Unit,
    connectionClick: () -> Unit,
    onSelectServerClick: () -> Unit,
    protocols: ImmutableList<Protocol>,
    onProtocolSelected: (Protocol) -> Unit,
    city: State<String?>,
) {
    val connection = connectionState.value
    val isSettled = connection == ConnectionState.Disconnected || connection == ConnectionState.Connected

    val buttonText = stringResource(
        when (connection) {
            ConnectionState.Connected -> R.string.guide_home_disconnect
            ConnectionState.Connecting, ConnectionState.DisconnectedChangeServer -> R.string.guide_home_connecting
            ConnectionState.Disconnecting -> R.string.guide_home_disconnecting
            ConnectionState.Disconnected -> R.string.guide_home_connect
        }
    )
    val buttonStyle = when (connection) {
        ConnectionState.Connected -> ConnectedStatusStyle
        ConnectionState.Connecting, ConnectionState.DisconnectedChangeServer -> ConnectingStatusStyle
        else -> ButtonStyle
    }

    Column(
        modifier = modifier.padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No server chosen yet means the fastest one is used.
        CustomServers(
            modifier = Modifier.fillMaxWidth(),
            testIds = TestIdPack(
                flagId = "id_home_view_flag",
                titleId = "id_home_view_info_label",
                descriptionId = "id_home_view_city",
            ),
            text = selectedServer.value?.name ?: stringResource(R.string.fastest_country),
            description = city.value,
            endIcon = ServerEndIconState(
                testId = "id_home_view_icon_dropdown",
                resource = R.drawable.ic_dropdown_arrow,
                colorRes = R.color.colorPrimaryLight,
                onClick = if (isSettled) onSelectServerClick else null,
            ),
            badgeCount = null,
            flagResName = "",
            enabled = isSettled,
            onClick = onSelectServerClick,
            isTrailing = true,
        )

        // A tap while disconnecting is ignored; the view model decides what a tap means in the
        // other states (connect, cancel or disconnect).
        CustomButton(
            tag = "id_button_connect",
            text = buttonText,
            modifier = Modifier.fillMaxWidth(),
            colors = buttonStyle,
            enabled = connection != ConnectionState.Disconnecting,
            onClick = connectionClick,
        )

        if (connection == ConnectionState.Connected) {
            CustomButton(
                tag = "id_button_change_ip",
                text = stringResource(R.string.guide_home_change_ip),
                modifier = Modifier.fillMaxWidth(),
                colors = SubtleButtonStyle,
                onClick = changeIp,
            )
        } else if (connection == ConnectionState.Disconnected && !isPremium.value) {
            CustomButton(
                tag = "id_button_remove_ads",
                text = stringResource(R.string.guide_home_remove_ads),
                modifier = Modifier.fillMaxWidth(),
                colors = SubtleButtonStyle,
                onClick = removeAds,
            )
        }

        // With one protocol or none there is nothing to pick.
        if (protocols.size > 1) {
            Protocols(
                modifier = Modifier.fillMaxWidth(),
                protocols = protocols,
                onProtocolClicked = onProtocolSelected,
                enabled = connection == ConnectionState.Disconnected,
            )
        }
    }
}
