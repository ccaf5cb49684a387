package app.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import app.helpers.setSemanticsTag
import app.home.ConnectionState
import app.premium.TimerComponent
import app.ui.utils.CompactLayout
import app.ui.utils.ScreenSizeLarge
import app.ui.utils.WindowSizeInfo
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * The upper part of the home screen: the protection status label; for a free user the session
 * timer (it runs while connected and a duration is known, see [TimerComponent]) with a
 * "remove ads" link under it while connected; and, while connected to a server that allows it, a
 * hint that the IP address can be changed.
 */
@Composable
fun StatusSection(
    connectionState: State<ConnectionState>,
    isPremium: State<Boolean>,
    formattedTime: State<String?>,
    thresholdReached: State<Boolean>,
    startTimer: () -> Unit,
    removeAds: () -> Unit,
    connectionAvailableDuration: State<Long?>,
    finish: () -> Unit,
    allowChangeIp: State<Boolean>,
) {
    val connection = connectionState.value
    val isConnected = connection == ConnectionState.Connected

    // The timer sizes itself by these classes, taken from the screen as the home content does.
    val configuration = LocalConfiguration.current
    val windowSize = WindowSizeInfo(
        heightSize = configuration.screenHeightDp.dp,
        heightInfo = if (configuration.screenHeightDp < 640) CompactLayout else ScreenSizeLarge,
        widthInfo = if (configuration.screenWidthDp < 380) CompactLayout else ScreenSizeLarge,
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ConnectionStatus(
            modifier = Modifier.fillMaxWidth(),
            connectionState = connection,
            isAlignCenter = true,
        )

        // Premium users have no time limit, so neither the timer nor the upsell is shown.
        if (!isPremium.value) {
            TimerComponent(
                modifier = Modifier.fillMaxWidth(),
                finish = finish,
                startTimer = startTimer,
                thresholdReached = thresholdReached,
                formattedTime = formattedTime,
                connectionAvailableDuration = connectionAvailableDuration,
                windowSizeInfo = windowSize,
                enabled = isConnected,
            )
            if (isConnected) {
                Text(
                    text = stringResource(R.string.guide_home_remove_ads),
                    modifier = Modifier
                        .clickable(onClick = removeAds)
                        .setSemanticsTag("id_home_remove_ads_link"),
                    color = colorResource(R.color.colorPrimary),
                    textAlign = TextAlign.Center,
                    style = AppTypography.smallTitleSemiBoldTextStyle.copy(textDecoration = TextDecoration.Underline),
                )
            }
        }

        if (isConnected && allowChangeIp.value) {
            Text(
                text = stringResource(R.string.guide_home_change_ip_hint),
                modifier = Modifier.setSemanticsTag("id_home_change_ip_hint"),
                color = colorResource(R.color.colorWhite),
                textAlign = TextAlign.Center,
                style = AppTypography.smallBodyRegularTextStyle,
            )
        }
    }
}
