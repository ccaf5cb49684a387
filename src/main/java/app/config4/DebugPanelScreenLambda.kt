/*
 * Draws a debug settings screen with a top bar, a sideways-scrolling row of tab titles, a content
 * area whose sections depend on the selected tab, and an Apply button below it. Data flows one
 * way. Every shown value is read from the State inside screenState, and every user action leaves
 * through eventHandler as a ConfigChange object, such as HomeRequest, ResetConfigRequest, an
 * environment choice or ApplyConfigRequest. The selected tab is the only local state. When
 * screenState is a LoadingState, a progress indicator is emitted as well as the panel, not instead
 * of it.
 */
package app.config4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import debug.panel.components.DebugActionButtons
import com.brivofen.globalconfig.build.AppEnvironment
import app.logging.LogCategory
import debug.panel.components.DebugAdLogSection
import debug.panel.components.DebugAdsSection
import debug.panel.components.DebugDurationsSection
import debug.panel.components.DebugEnvironmentSelector
import debug.panel.components.DebugRateDialogSection
import debug.panel.components.DebugS3Section
import debug.panel.token.DebugFCMToken
import app.util4.AppUtils.Companion.DebugEncryptionSection
import app.helpers.CommonUtils.Companion.DebugAdsKeysSection
import app.helpers.DebugDomainsSection
import debug.panel.token.DebugFCMToken
import app.vpn.utils.AppHelpers.Companion.DebugPanelTopBar
import app.provider.DebugVersionNameSection
import ui.inputcontrols.CenteredCircularProgressIndicator
import ui.inputcontrols.CustomButton
import ui.result.ResultHelper

/**
 * Exposed as an object with an operator invoke, so callers write
 * DebugPanelScreenLambda(screenState, handler) as if calling a composable function.
 */
object DebugPanelScreenLambda {
    /**
     * screenState must hold a State value, because the content area casts it and a value of any
     * other type throws ClassCastException during composition.
     */
    @Composable
    operator fun invoke(screenState: ScreenState<*>, eventHandler: (ConfigChange) -> Unit) {
        // The status bar insets padding keeps the top bar below the system status bar. Children
        // are laid out top to bottom: header, tab row, content, then the Apply button.
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The sections take untyped handlers; everything they send is a ConfigChange.
            val sectionHandler: (Any?) -> Unit = remember(eventHandler) { { event -> eventHandler(event as ConfigChange) } }

            // Debug panel header
            val ps = { eventHandler(HomeRequest) }
            val pc = { eventHandler(ResetConfigRequest) }
            // DebugPanelTopBar takes both callbacks positionally, so their order decides which top
            // bar action sends HomeRequest and which sends ResetConfigRequest.
            DebugPanelTopBar(ps, pc)

            // Starts on the URL tab. The remember has no key, so the choice survives recomposition
            // but goes back to URL when this composable leaves composition.
            val selectedTab = remember { mutableStateOf(ConfigKey.URL) }

            // The row scrolls horizontally so every ConfigKey title stays reachable when the
            // titles are wider than the screen.
            Row(
                modifier = (Modifier)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Emits one clickable Text per ConfigKey entry, in declaration order. Tapping one
                // sets selectedTab, which recomposes both these colors and the when block below.
                // The selected title is white and the others use text_disabled.
                ConfigKey.entries.forEach { tab ->
                    Text(
                        text = tab.title,
                        modifier = Modifier
                            .height(60.dp)
                            .clickable { selectedTab.value = tab }
                            .padding(horizontal = 12.dp)
                            .wrapContentHeight(),
                        color = if (selectedTab.value == tab) colorResource(app.R.color.white)
                        else colorResource(app.R.color.text_disabled),
                        textAlign = TextAlign.Center,
                        style = AppTypography.smallHeadlineSemiBoldTextStyle
                    )
                }
            }

            // Content area
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(colorResource(app.R.color.black))
                    .padding(horizontal = Dimens.horizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // weight(1f) on the enclosing column gives it all the height left after the
                // header, tabs, spacers and button, so Apply stays on screen. The cast runs on
                // every recomposition of this area.
                val uiState = screenState.value() as State
                // Only the selected tab's sections are composed. Leaving a tab drops its
                // rememberScrollState, so returning to it starts scrolled to the top.
                when (selectedTab.value) {
                    ConfigKey.URL -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Spacer(Modifier.height(Dimens.verticalSpacing))
                            // The selector reports an AppEnvironment, and this maps it to one of
                            // three ConfigChange objects. The when is used as a value, so it must
                            // cover PRE_PROD, PROD and CUSTOM, and a new enum value will not
                            // compile until it gets a branch.
                            DebugEnvironmentSelector(uiState.environment) { environment ->
                                eventHandler(
                                    when (environment) {
                                        AppEnvironment.PRE_PROD -> SelectPreProdEnvironment
                                        AppEnvironment.PROD -> SelectProdEnvironment
                                        AppEnvironment.CUSTOM -> SelectCustomEnvironment
                                    }
                                )
                            }

                            // Gets the default and current domains together with the environment,
                            // and receives the typed eventHandler directly rather than
                            // sectionHandler.
                            DebugDomainsSection(
                                environment = uiState.environment,
                                domainApiDefault = uiState.domainApiDefault,
                                domainCdnDefault = uiState.domainCdnDefault,
                                domainGeolocationDefault =uiState.domainGeolocationDefault,
                                domainApi = uiState.domainApi,
                                domainGeolocation = uiState.domainGeolocation,
                                domainCdn = uiState.domainCdn,
                                domainTelegraph = uiState.domainTelegraph,
                                useTelegraph = uiState.useTelegraphRequest,
                                useTelegraphResponse = uiState.useTelegraphResponse,
                                onEvent = eventHandler
                            )
                            // The state field encryptionConnectionConfigKey is passed under the
                            // parameter name connectionEncryptionKey.
                            DebugEncryptionSection(
                                environment=uiState.environment,
                                encryptionKey = uiState.encryptionKey,
                                connectionEncryptionKey = uiState.encryptionConnectionConfigKey,
                                onEvent = eventHandler
                            )
                        }
                    }
                    ConfigKey.S3 -> {
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Receives the two range values and sectionHandler, so each event it
                            // sends is cast to ConfigChange before reaching eventHandler.
                            DebugS3Section(
                                uiState.configExpirationRange,
                                uiState.configDelayRange,
                                sectionHandler
                            )
                        }
                    }
                    // Unlike the other tabs, this one has no scrolling Column wrapper here.
                    // Because generics are erased, the unchecked cast of logs does not check
                    // element types, and a wrong type fails only when an entry is read.
                    ConfigKey.ADLOG -> {
                        @Suppress("UNCHECKED_CAST")
                        DebugAdLogSection(uiState.logs as Map<LogCategory, List<String>>)
                    }
                    ConfigKey.ADS -> {
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Passes the interstitial interval, open-app interval, open-app count
                            // and remote config flag positionally, so their order must match
                            // DebugAdsSection's parameters.
                            DebugAdsSection(uiState.advertInterstitialInterval, uiState.openAppInterval, uiState.advertOpenAppCount, uiState.useRemoteConfig,sectionHandler)
                            // orEmpty turns a null currentAdsService into a non-null String. The
                            // Google and Yandex keys are passed by name, so their order here does
                            // not matter.
                            DebugAdsKeysSection(currentService = uiState.currentAdsService.orEmpty(), googleBanner = uiState.googleBannerKey, googleInterstitial = uiState.googleInterstitialKey, googleOpenApp = uiState.googleOpenAppKey, onEvent = sectionHandler, yandexBanner = uiState.yandexBannerKey, yandexInterstitial = uiState.yandexInterstitialKey, yandexOpenApp = uiState.yandexOpenAppKey)
                            // The Boolean from the toggle is wrapped into
                            // SelectShowFullScreenAds. The shown value comes only from uiState,
                            // so the toggle updates after the handler changes state.
                            ResultHelper.Render(uiState.showFullScreenAdv) { enabled -> eventHandler(SelectShowFullScreenAds(enabled)) }
                        }
                    }
                    ConfigKey.Durations -> {
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The cache, connect and ads connect durations are passed
                            // positionally, in that order, followed by the untyped handler.
                            DebugDurationsSection(uiState.cacheDuration,uiState.connectDuration,uiState.adsConnectDuration,sectionHandler)
                        }
                    }
                    ConfigKey.RatePopup -> {
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Passes five rate-popup intervals positionally: first show, after
                            // connect, after disconnect, last positive and last negative.
                            DebugRateDialogSection(uiState.firstShowInterval,uiState.afterConnectInterval,uiState.afterDisconnectInterval,uiState.lastPositiveInterval,uiState.lastNegativeInterval,sectionHandler)
                        }
                    }
                    ConfigKey.General -> {
                        Column(
                            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The token is only displayed and this call gets no handler, and
                            // DebugActionButtons receives neither state nor a handler.
                            DebugFCMToken(uiState.token)
                            // The version name and its on/off flag go with the typed eventHandler,
                            // not sectionHandler.
                            DebugVersionNameSection(uiState.versionName,uiState.useVersionName,eventHandler)
                            DebugActionButtons()
                        }
                    }
                }
            }

            // The Apply button sits outside the tabbed area, so it appears under every tab. Edits
            // sent by the sections take effect only in whatever way the handler processes
            // ApplyConfigRequest.
            Spacer(Modifier.height(20.dp))
            CustomButton(
                tag = "",
                text = "Apply",
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding).fillMaxWidth(),
                onClick = { eventHandler(ApplyConfigRequest) }
            )
            Spacer(Modifier.height(20.dp))
        }

        // Emitted after the whole column, so while loading the panel is still composed and drawn,
        // and the indicator is added alongside it.
        if (screenState is LoadingState) {
            CenteredCircularProgressIndicator()
        }
    }
}
