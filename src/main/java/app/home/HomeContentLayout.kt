/*
 * Draws the home screen as one scrolling column from values held in Compose State objects and a
 * plain list of recent servers, and hands every tap to a callback instead of acting on it. Reading
 * each state's value in the body subscribes this composable to it, so a change in connection,
 * server, IP, traffic or notices recomposes the screen. Besides the scroll position, the only
 * local state is the location switch. The composable itself acts only by calling startTimer when
 * the connection comes up and by opening a promo link through the URI handler.
 */
package app.home

import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.R
import app.geo2.Geolocation
import app.helpers.setSemanticsTag
import app.home.components.ConnectionStatus
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.feature.traffic.TrafficRepository
import servers.Server

/**
 * The main layout of the home screen: the action bar (menu, settings, share, support,
 * notifications), the connection status and button, the free-time countdown, the selected server
 * and protocol rows, the user's IP and location, the connection time and traffic, the banners and
 * the recent servers. Every tap is passed up through its callback.
 *
 * The countdown is started once the connection is up ([startTimer] ignores a second start).
 */
@Composable
fun HomeContentLayout(
    onMenuClick: () -> Unit,
    onConnectClick: () -> Unit,
    onServerListClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onPremiumClick: () -> Unit,
    onShareClick: () -> Unit,
    onSpeedTestClick: () -> Unit,
    onSupportClick: () -> Unit,
    onProtocolClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onBannerClick: () -> Unit,
    onRefreshClick: () -> Unit,
    startTimer: () -> Unit,
    onLocationToggled: (Boolean) -> Unit,
    onServerSelected: (String, String?, Int) -> Unit,
    server: State<Server?>,
    connectionStatus: State<ConnectionState>,
    currentIp: State<String?>,
    connectionTime: State<Long?>,
    dataUsage: State<Long?>,
    isHighlightedConnection: State<Boolean>,
    location: State<Geolocation?>,
    optionalUpdate: State<Boolean>,
    notice: State<HomeEvent.ShowSnackbar?>,
    timerRunning: State<Boolean>,
    remainingTime: State<String>,
    promoBanner: State<PromoLink?>,
    trafficStats: State<TrafficRepository.Traffic?>,
    recentServers: List<Server>,
    banner: @Composable () -> Unit = {},
) {
    // Formatter needs the context to build the localized byte sizes below.
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Read once per composition, so the status, the button label and the timer effect all see the
    // same state.
    val connection = connectionStatus.value
    // Only Connected counts; Connecting and DisconnectedChangeServer are false here.
    val isConnected = connection == ConnectionState.Connected
    // The user's choice to show the IP and location survives recreation of the screen.
    val showLocation = rememberSaveable { mutableStateOf(true) }

    // Keyed on the boolean, so the effect runs again only when it flips. Disconnected to Connected
    // calls startTimer once, and recomposing while still connected does not call it again. A move
    // between Connecting and Disconnecting changes nothing, since both are false.
    LaunchedEffect(isConnected) {
        if (isConnected) startTimer()
    }

    // verticalScroll comes before padding, so the padding scrolls with the content instead of
    // staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(Dimens.ScreenPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.MediumSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // SpaceBetween spreads the five action buttons over the full width, with the first and
        // last at the edges.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onMenuClick) { Text(stringResource(R.string.str_menu)) }
            TextButton(onClick = onSettingsClick) { Text(stringResource(R.string.settings)) }
            TextButton(onClick = onShareClick) { Text(stringResource(R.string.menu_item_share)) }
            TextButton(onClick = onSupportClick) { Text(stringResource(R.string.common_support)) }
            TextButton(onClick = onNotificationsClick) { Text(stringResource(R.string.home_notifications)) }
        }

        ConnectionStatus(modifier = Modifier.fillMaxWidth(), connectionState = connection, isAlignCenter = true)

        // One callback for every state: the receiver decides whether a tap connects or
        // disconnects. The button stays enabled while connecting or disconnecting.
        Button(
            onClick = onConnectClick,
            modifier = Modifier.fillMaxWidth().setSemanticsTag("id_home_connect_button"),
        ) {
            Text(
                stringResource(
                    when (connection) {
                        ConnectionState.Connected -> R.string.guide_home_disconnect
                        ConnectionState.Connecting, ConnectionState.DisconnectedChangeServer -> R.string.guide_home_connecting
                        ConnectionState.Disconnecting -> R.string.guide_home_disconnecting
                        ConnectionState.Disconnected -> R.string.guide_home_connect
                    }
                )
            )
        }

        // The countdown appears only while timerRunning is true, and remainingTime is shown
        // exactly as given.
        if (timerRunning.value) {
            Text(
                text = remainingTime.value,
                modifier = Modifier.setSemanticsTag("id_home_timer_text"),
                style = AppTypography.mediumTitleRegularTextStyle,
            )
        }

        // Kept in a local because both the name row and the recent-server filter below use it.
        val selected = server.value
        // A null server shows the fastest-country label. The row is tinted primary while
        // isHighlightedConnection is true.
        Text(
            text = selected?.name ?: stringResource(R.string.fastest_country),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onServerListClick)
                .setSemanticsTag("id_home_selected_server"),
            color = colorResource(if (isHighlightedConnection.value) R.color.colorPrimary else R.color.colorTextDefault),
            style = AppTypography.mediumTitleMediumTextStyle,
        )
        // This row shows a fixed label, not the current protocol's name; the tap is only
        // forwarded.
        Text(
            text = stringResource(R.string.protocol),
            modifier = Modifier.fillMaxWidth().clickable(onClick = onProtocolClick),
            style = AppTypography.mediumBodyRegularTextStyle,
        )

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.home_show_location),
                modifier = Modifier.weight(1f),
                style = AppTypography.mediumBodyRegularTextStyle,
            )
            // The local flag is set first, so the rows below hide at once, and the choice is then
            // reported. Visibility follows this flag whatever the receiver does with the callback.
            Switch(
                checked = showLocation.value,
                onCheckedChange = { checked ->
                    showLocation.value = checked
                    onLocationToggled(checked)
                },
            )
        }
        // When the switch is off, the IP, location and refresh button leave the composition
        // entirely.
        if (showLocation.value) {
            // Each line appears only once its value is known; a null IP or location skips that
            // line.
            currentIp.value?.let { ip ->
                Text(stringResource(R.string.home_your_ip, ip), style = AppTypography.mediumBodyRegularTextStyle)
            }
            // Blank parts are dropped before joining. A blank city with country "Spain" gives
            // "Spain", and if both are blank the Text is empty.
            location.value?.let { geolocation ->
                Text(
                    text = listOf(geolocation.city, geolocation.country).filter { it.isNotBlank() }.joinToString(", "),
                    style = AppTypography.smallBodyRegularTextStyle,
                )
            }
            TextButton(onClick = onRefreshClick) { Text(stringResource(R.string.home_refresh)) }
        }

        // The value is in seconds: formatElapsedTime(125) gives "02:05" and 3725 gives "1:02:05".
        connectionTime.value?.let { seconds ->
            Text(stringResource(R.string.home_connection_time, DateUtils.formatElapsedTime(seconds)))
        }
        // The total byte count is shown in the platform's short size format, with the unit chosen
        // by magnitude.
        dataUsage.value?.let { bytes ->
            Text(stringResource(R.string.home_data_usage, Formatter.formatShortFileSize(context, bytes)))
        }
        // The down arrow is received bytes and the up arrow is sent bytes. This line is separate
        // from dataUsage, which arrives as its own value.
        trafficStats.value?.let { traffic ->
            Text(
                text = "\u2193 " + Formatter.formatShortFileSize(context, traffic.receivedBytes) +
                    "   \u2191 " + Formatter.formatShortFileSize(context, traffic.sentBytes),
                style = AppTypography.smallBodyRegularTextStyle,
            )
        }
        TextButton(onClick = onSpeedTestClick) { Text(stringResource(R.string.home_speed_test)) }

        // The notice is drawn as inline centered text and stays until the state clears it.
        notice.value?.let { message ->
            Text(text = message.message, textAlign = TextAlign.Center, style = AppTypography.smallBodyRegularTextStyle)
        }
        if (optionalUpdate.value) {
            Text(text = stringResource(R.string.home_update_available), style = AppTypography.smallBodyRegularTextStyle)
        }
        // A promo link without an address is not shown.
        promoBanner.value?.url?.takeIf { it.isNotBlank() }?.let { url ->
            Text(
                text = url,
                modifier = Modifier.clickable { uriHandler.openUri(url) },
                color = colorResource(R.color.colorPrimary),
                style = AppTypography.smallBodyRegularTextStyle,
            )
        }
        TextButton(onClick = onBannerClick) { Text(stringResource(R.string.home_remove_ads)) }
        TextButton(onClick = onPremiumClick) { Text(stringResource(R.string.go_premium__)) }

        // The selected server itself is not offered again.
        val otherServers = recentServers.filter { it.id != selected?.id }
        // The heading appears only if a server is left after filtering. With no selection,
        // selected?.id is null and nothing is removed.
        if (otherServers.isNotEmpty()) {
            Text(stringResource(R.string.home_recent_servers), style = AppTypography.mediumTitleMediumTextStyle)
            // A tap reports the country code and id with a null city. The id also keeps each
            // semantics tag distinct.
            otherServers.forEach { recent ->
                Text(
                    text = recent.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onServerSelected(recent.countryCode, null, recent.id) }
                        .setSemanticsTag("id_home_recent_server_" + recent.id),
                    style = AppTypography.mediumBodyRegularTextStyle,
                )
            }
        }
        // The caller's slot is drawn last, below everything else. It is empty by default.
        banner()
    }
}
