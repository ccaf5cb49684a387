/*
 * Builds the home screen body from observed State values and callbacks. invoke reads the box's
 * maximum height and the device screen width to class the space as compact or large. It snapshots
 * the connection, server and expansion states and derives spacings, status text, style and an
 * enabled flag from them. It then may draw a faint background image pinned to the top end, and
 * fills a Column with a premium banner or an animated logo, a status area shaped by the height
 * class, and a bottom block. One visibleState flag created here is shared by a LaunchedEffect, the
 * server block's AnimatedVisibility and the bottom block.
 */
package app.home.components

import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.home.ConnectionState
import app.home.ServerSheetItem
import app.host.SetupBlock
import app.premium.TimerComponent
import app.settings.ui.ClickHandler
import app.ui.utils.CompactLayout
import app.ui.utils.ScreenSizeLarge
import app.ui.utils.WindowSizeInfo
import app.ui.utils.gradientBackground
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.ConnectedStatusStyle
import ui.inputcontrols.ConnectingStatusStyle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.collections.immutable.ImmutableList

/**
 * Body of the home screen, laid out inside a BoxWithConstraints.
 */
class HomeContent(
    private val isExpanded: State<Boolean>,
    private val connectionInfo: State<ServerSheetItem?>,
    private val connectionState: State<ConnectionState>,
    private val isRefreshing: State<Boolean>,
    private val serverName: State<String>,
    private val onGetPremiumClick: () -> Unit,
    private val onServerClick: () -> Unit,
    private val onDisconnectClick: () -> Unit,
    private val serverState: State<*>,
    private val speedState: State<*>,
    private val trafficState: State<*>,
    private val onBenefitsDismiss: () -> Unit,
    private val sheetState: ImmutableList<*>,
    private val onSheetOffset: Function1<*, *>,
    private val onServerPickClick: () -> Unit,
    private val onMoreClick: () -> Unit
) {

    /**
     * Declared as an operator so a caller inside a BoxWithConstraints can call the instance
     * directly with its scope; every layout decision below flows from that scope's constraints.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // maxHeight is the height the parent box allows, not the screen height, so the height
        // class follows the space actually given to this content.
        val maxHeight = boxScope.maxHeight

        // The cutoff rises when expanded because the expanded layout also holds the logo. For
        // example, a 450dp box is compact when expanded (450 < 543) but large when collapsed (450
        // ≥ 380).
        val threshold = (if (isExpanded.value) 543 else 380).dp

        // Height and width classes of the available space
        val heightClass = if (maxHeight < threshold) CompactLayout else ScreenSizeLarge
        // Unlike maxHeight, this is the whole device screen width from the configuration, so the
        // width class ignores how wide the parent box is.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // A 360dp-wide screen gives CompactLayout here (360 < 380).
        val widthClass = if (screenWidth < 380.dp) CompactLayout else ScreenSizeLarge
        // windowSize bundles both classes and the height, and it is the key for the
        // layout-dependent remember blocks below.
        val windowSize = WindowSizeInfo(maxHeight, heightClass, widthClass)

        // Reading each .value during composition subscribes this composable to that state, so a
        // change recomposes it and these keyed remembers pick up the new value.
        val serverInfo = remember(connectionInfo.value) { connectionInfo.value }
        val connection = remember(connectionState.value) { connectionState.value }
        val expanded = remember(isExpanded.value) { isExpanded.value }
        val refreshing = remember(isRefreshing.value) { isRefreshing.value }
        val currentServerName = remember(serverName.value) { serverName.value }
        // The server name is passed on only while Connected; in every other state an empty string
        // goes down instead.
        val connectedServerName = remember(connection, currentServerName) {
            if (connection != app.home.ConnectionState.Connected) "" else currentServerName
        }

        // Each spacing choice reads heightClass but is keyed on windowSize, which is built from
        // heightClass, so a change of class recomputes it.
        val bottomSpacing = remember(windowSize) {
            if (heightClass is CompactLayout) Dimens.compactSpacing else Dimens.regularSpacing
        }
        val topSpacing = remember(windowSize) {
            if (heightClass is CompactLayout) Dimens.compactSpacing else Dimens.wideSpacing
        }
        val protocolsPadding = remember(windowSize) {
            if (heightClass is CompactLayout) Dimens.compactPadding else Dimens.widePadding
        }
        val extraSpacing = remember(windowSize) {
            if (heightClass is CompactLayout) Dimens.compactPadding else Dimens.extraSpacing
        }

        // stringResource is itself composable and cannot be called inside remember's plain lambda,
        // so all four strings are resolved here and the when below only picks among them.
        val disconnectedString = stringResource(id = 2131886799)
        val connectingString = stringResource(id = 2131886800)
        val connectedString = stringResource(id = 2131886801)
        val disconnectingString = stringResource(id = 2131886802)

        val statusText = remember(connection) {
            when (connection) {
                // DisconnectedChangeServer shows the same text as Connecting, and Disconnected
                // falls to the else branch.
                app.home.ConnectionState.DisconnectedChangeServer, app.home.ConnectionState.Connecting -> connectingString
                app.home.ConnectionState.Connected -> connectedString
                app.home.ConnectionState.Disconnecting -> disconnectingString
                else -> disconnectedString
            }
        }

        val isNotDisconnecting = remember(connection) {
            connection != app.home.ConnectionState.Disconnecting
        }

        // This choice goes by the enum's declaration position, not by constant name, so reordering
        // the ConnectionState constants changes which style each state gets.
        val statusStyle = remember(connection) {
            when (connection.ordinal) {
                1, 3 -> ConnectingStatusStyle
                0 -> ConnectedStatusStyle
                else -> ButtonStyle
            }
        }

        // This when has no else branch, so it must list every ConnectionState constant; adding a
        // constant means updating it. Only the two settled states enable the switch.
        val switchEnabled = remember(connection) {
            when (connection) {
                app.home.ConnectionState.DisconnectedChangeServer, app.home.ConnectionState.Connecting, app.home.ConnectionState.Disconnecting -> false
                app.home.ConnectionState.Disconnected, app.home.ConnectionState.Connected -> true
            }
        }

        // The flag starts false on first composition and is shared by the effect below, the server
        // block's AnimatedVisibility and HomeContentColumnContent.
        val visibleState = remember { mutableStateOf(false) }
        // Keyed on serverInfo, so each new server info cancels the running effect and launches it
        // again with the same state object.
        LaunchedEffect(serverInfo) {
            SetHasConfigCoroutine(serverInfo, visibleState)
        }

        // The smaller styles apply when the height is compact or NavHostHelper reports a large
        // window. For example, a large-height, non-large window gets the headline style; a compact
        // height on a 360dp screen gets the label style.
        val premiumTextStyle = remember(windowSize) {
            if (heightClass is CompactLayout || NavHostHelper.isLargeWindow(windowSize)) {
                if (widthClass == CompactLayout) AppTypography.smallLabelSemiBoldTextStyle else AppTypography.smallTitleSemiBoldTextStyle
            } else AppTypography.smallHeadlineSemiBoldTextStyle
        }

        val chevronSize = remember(windowSize) {
            if (heightClass is CompactLayout || NavHostHelper.isLargeWindow(windowSize)) Dimens.compactIconGap else Dimens.iconGap
        }

        val premiumIconSize = remember(windowSize) {
            if (heightClass is CompactLayout || NavHostHelper.isLargeWindow(windowSize)) Dimens.compactRowTopPadding else Dimens.rowTopPadding
        }

        // This cutoff is separate from widthClass. A 360dp screen is CompactLayout for widthClass
        // yet still wide enough here.
        val isWideEnough = LocalConfiguration.current.screenWidthDp >= 345

        // The background decoration appears only when collapsed, the height is not compact and the
        // screen is at least 345dp wide. It is emitted before the Column, so the Column draws over
        // it.
        if (!expanded && heightClass !is CompactLayout && isWideEnough) {
            // align comes from the parent's box scope, which pins the box to the top end;
            // clipToBounds crops the offset image to the box's own size.
            Box(
                modifier = boxScope.let { modifier ->
                    with(modifier) { Modifier.align(Alignment.TopEnd) }
                }.size(Dimens.backgroundSize).clipToBounds(),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is shifted by backgroundOffset horizontally and 5dp upward, tinted one
                // colour and drawn at 20% opacity, so only the part still inside the clipped box
                // shows.
                Image(
                    painter = painterResource(id = 2131231384),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.backgroundSize).alpha(0.2f).offset(x = Dimens.backgroundOffset, y = (-5).dp).testTag("id_home_view_bottom_background"),
                    colorFilter = ColorFilter.tint(colorResource(id = 2131100654))
                )
            }
        }

        // Two weight(1f) spacers split the leftover height equally, one above and one below the
        // status area, so that area sits between the top content and the bottom block.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The premium banner is shown only when collapsed; when expanded, the logo animation
            // takes its place further down.
            if (!expanded) {
                val premiumGradient = listOf(
                    colorResource(id = 2131100587),
                    colorResource(id = 2131100587),
                    colorResource(id = 2131100587),
                    colorResource(id = 2131100589)
                )
                // Keyed on the callback, so the ClickHandler wrapper is rebuilt only when a
                // different onGetPremiumClick arrives, not on every recomposition.
                val onPremiumRowClick = remember(onGetPremiumClick) { ClickHandler(onGetPremiumClick, 10) }

                // The whole banner row is the click target. SpaceBetween keeps the icon and text
                // at the start and pushes the chevron to the end.
                Row(
                    modifier = Modifier.fillMaxWidth().gradientBackground(premiumGradient, 65.0f).clickable(onClick = onPremiumRowClick).setSemanticsTag("id_button_get_premium"),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The vertical padding is protocolsPadding, so the banner gets shorter on
                    // compact heights.
                    Row(
                        modifier = Modifier.padding(start = Dimens.iconGap, top = protocolsPadding, bottom = protocolsPadding),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(id = 2131231409),
                            contentDescription = null,
                            modifier = Modifier.size(premiumIconSize)
                        )
                        // The label is limited to one line and ellipsised so it never pushes the
                        // chevron out of the row.
                        Text(
                            text = stringResource(id = 2131886182),
                            modifier = Modifier.align(Alignment.CenterVertically).padding(start = Dimens.compactPadding),
                            color = colorResource(id = 2131100656),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = premiumTextStyle
                        )
                    }
                    // chevronSize shrinks under the same conditions that choose the smaller text
                    // style.
                    Image(
                        painter = painterResource(id = 2131231343),
                        contentDescription = null,
                        modifier = Modifier.padding(end = Dimens.iconGap).size(chevronSize),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // This is the upper of the two equal-weight spacers.
            Spacer(Modifier.weight(1.0f))

            // The expanded layout shows the looping logo animation instead of the banner.
            if (expanded) {
                // For example, a 600dp box gives a 281dp logo, while 500dp gives 231dp.
                val premiumLogoHeight = remember(windowSize) {
                    if (maxHeight < 564.dp) 231.dp else 281.dp
                }
                val lottieResource = rememberLottieComposition(LottieCompositionSpec.RawRes(2131820544))
                // Connecting plays frames 0 to 83 and Connected plays frames 106 to 192. Every
                // other state gets a zero-length clip, which holds the animation on frame 0.
                val lottieIterations = remember(connection) {
                    when (connection) {
                        app.home.ConnectionState.Connecting -> LottieClipSpec.Frames(0, 83)
                        app.home.ConnectionState.Connected -> LottieClipSpec.Frames(106, 192)
                        else -> LottieClipSpec.Frames(0, 0)
                    }
                }
                // Int.MAX_VALUE lets the two active states loop for as long as they last, while
                // the other states play their single-frame clip once.
                val lottieRepeatCount = remember(connection) {
                    when (connection) {
                        app.home.ConnectionState.Connecting, app.home.ConnectionState.Connected -> Int.MAX_VALUE
                        else -> 1
                    }
                }
                // The composition value is null until the raw resource has loaded, and the
                // progress state is driven by the chosen clip and repeat count.
                val progress = animateLottieCompositionAsState(lottieResource.value, clipSpec = lottieIterations, iterations = lottieRepeatCount)

                // The progress lambda is remembered against the progress state, so one instance is
                // kept across recompositions.
                LottieAnimation(
                    composition = lottieResource.value,
                    progress = remember(progress) { StateFloatSupplier(progress, 0) },
                    modifier = Modifier.setSemanticsTag("id_premium_benefits_sheet_logo_img").padding(horizontal = Dimens.logoPadding).fillMaxWidth().height(premiumLogoHeight)
                )
            }

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                // Compact heights put the timer and the status side by side; larger heights stack
                // them.
                if (heightClass is CompactLayout) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (!expanded) {
                            // The last argument tells the timer whether the connection is
                            // currently Connected.
                            TimerComponent(
                                modifier = Modifier.weight(0.6f),
                                onServerClick,
                                onDisconnectClick,
                                serverState,
                                speedState,
                                trafficState,
                                windowSize,
                                connection == app.home.ConnectionState.Connected
                            )
                        }
                        // When expanded, the timer is left out, so this 0.4 weight is the only
                        // weight in the row and the status receives all of the row's width.
                        ConnectionStatus(
                            modifier = Modifier.weight(0.4f).padding(start = Dimens.compactPadding),
                            connection,
                            expanded
                        )
                    }
                } else {
                    // The status comes first, and the server block below it appears only when
                    // collapsed.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        ConnectionStatus(
                            modifier = Modifier.fillMaxWidth().padding(start = Dimens.iconGap, top = Dimens.rowTopPadding),
                            connection,
                            expanded
                        )
                        if (!expanded) {
                            // The server block fades and slides in once the shared visibleState
                            // becomes true. The offset lambda is remembered so one instance
                            // survives recompositions.
                            AnimatedVisibility(
                                visible = visibleState.value,
                                enter = fadeIn() + slideInVertically(initialOffsetY = remember { SetupBlock(2) }),
                                content = {
                                    HomeContentVisibilityLambda(
                                        onServerClick,
                                        onDisconnectClick,
                                        serverState,
                                        speedState,
                                        trafficState,
                                        windowSize,
                                        connection
                                    )(this)
                                }
                            )
                        }
                    }
                }
            }

            // This is the lower equal-weight spacer, balancing the one above the status area.
            Spacer(Modifier.weight(1.0f))

            // The bottom block receives most of the derived values, including the switch flag, the
            // shared visibleState and the connected server name, so changes to any of them
            // recompose it.
            AnimatedVisibility(
                visible = true,
                enter = fadeIn() + slideInVertically(initialOffsetY = remember { SetupBlock(3) }),
                content = {
                    HomeContentColumnContent(
                        topSpacing,
                        bottomSpacing,
                        statusText,
                        windowSize,
                        statusStyle,
                        isNotDisconnecting,
                        onBenefitsDismiss,
                        expanded,
                        refreshing,
                        sheetState,
                        protocolsPadding,
                        onSheetOffset,
                        switchEnabled,
                        extraSpacing,
                        visibleState,
                        onServerPickClick,
                        serverInfo,
                        connectedServerName,
                        onMoreClick
                    )(this)
                }
            )
        }
    }
}
