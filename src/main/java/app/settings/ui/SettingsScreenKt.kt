/*
 * Builds the VPN settings screen in Jetpack Compose from a location list, an auto-connect switch,
 * a protocol drop-down and an exclude-apps section. The navigation entry point resolves a
 * ConnectionRepository view model through Koin, wraps it in a remembered SettingsContent and lets
 * NavHostHelper.Host call that content with state and an event handler. The stateless
 * SettingsScreen overload draws everything from plain values and sends every user action out
 * through callbacks, so it changes no state itself. SettingsScreenContainer only puts that
 * overload inside a background box, and SwitchPlaceHolder gives non-premium users a tap target
 * over disabled switches. The isPremium flag drives all gating: it disables both switches,
 * overlays placeholders, shows premium badges, disables the set-up button and shows the
 * excluded-app count as zero.
 */
package app.settings.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.premium.PremiumBenefitsBadge
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.listScrollable
import app.ui.drawing.rememberListScrollState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomDropDown
import ui.inputcontrols.CustomMenuButtonBasic
import ui.inputcontrols.TextButtonStyle
import ui.inputcontrols.CustomSwitch
import kotlinx.collections.immutable.ImmutableList
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.viewmodel.defaultExtras

/**
 * Entry point used from navigation: it gets the view model from the current ViewModelStoreOwner
 * and hands rendering to NavHostHelper.Host.
 */
@Composable
fun SettingsScreen(navController: NavHostController) {
    // A ViewModelStoreOwner is required to scope the view model, so composing this screen outside
    // one fails at once with IllegalStateException.
    val owner = LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val extras = defaultExtras(owner)
    val scope = currentKoinScope()
    // Koin resolves the view model against this owner's store with the current Koin scope, so
    // recompositions reuse the same ConnectionRepository for as long as the owner lives.
    val vm: ConnectionRepository = koinViewModel<ConnectionRepository>(viewModelStoreOwner = owner, extras = extras, scope = scope)
    // Keyed on vm, so SettingsContent is built once per view model instance and reused across
    // recompositions; a new vm instance produces a new content object.
    val content = remember(vm) { SettingsContent(vm) }
    // Host provides the current state and an event handler on each call, and the lambda only
    // forwards both to the remembered content.
    NavHostHelper.Host(navController, vm) { state, eventHandler -> content(state, eventHandler) }
}

/**
 * Stateless overload: every value comes in as a parameter and every action goes out as a
 * no-argument or item callback, so a toggle only shows its new value after the caller recomposes
 * with updated parameters.
 */
@Composable
fun SettingsScreen(
          autoConnect: Boolean,
          protocol: String,
          protocolExpanded: Boolean,
          excludeApps: Boolean,
          isPremium: Boolean,
          excludedAppsCount: Int,
          onBackClick: () -> Unit,
          onAutoConnectChange: () -> Unit,
          onProtocolChange: () -> Unit,
          onAdditional: () -> Unit,
          onExcludeAppsChange: () -> Unit,
          onExcludeAppsSetUp: () -> Unit,
          onLocationSelect: (ProtocolItem) -> Unit,
          onPlaceholderClick: () -> Unit,
          locations: ImmutableList<ProtocolItem>
) {
    var containerHeight = LocalConfiguration.current.screenHeightDp

    // The background is set before the system-bar inset padding, so the color also fills the area
    // behind the status and navigation bars while the content stays clear of them.
    Column(
        Modifier
            .fillMaxSize()
            .setSemanticsTag("id_settings_view_root")
            .background(colorResource(id = R.color.color204))
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Toolbar with a tagged title and a back icon whose action calls onBackClick.
        NavigationBar(
            item = WithTitleRes("id_settings_view_toolbar_view_title", R.string.setting_vpn_settings),
            icon = NavigationIcon("id_settings_view_toolbar_view_back", R.drawable.ic_back_arrow, R.color.color207, action = {
                onBackClick()
            }),
            backgroundColorRes = R.color.color204)

        // weight(1f) gives this Box only the height left under the toolbar, which bounds the inner
        // fillMaxSize column so it scrolls instead of growing past the screen.
        Box(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            contentAlignment = Alignment.TopStart) {

            // The scroll state is created outside the column because both the scrollable column
            // and BottomAlignedOverlay below read the same instance.
            val rememberScrollState = rememberListScrollState()


                // Horizontal padding is applied before listScrollable and imePadding after it, and
                // animateContentSize animates any change in the column's size instead of letting
                // it jump.
                Column(
                    Modifier.fillMaxSize().animateContentSize()
                        .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp).listScrollable(rememberScrollState).imePadding()
                        .setSemanticsTag("id_settings_view_nested_scroll"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(Dimens.cornerRadius))

                    // Header text and tag depend on whether there are locations: with two
                    // locations it shows titleLocationSelection tagged
                    // id_settings_location_selection; with an empty list it shows the
                    // step1Description string tagged id_settings_auto_connect.
                    Text(
                        text = (if (!locations.isEmpty()) stringResource(id = R.string.titleLocationSelection) else stringResource(id = R.string.step1Description)),
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp)
                            .setSemanticsTag(if (!locations.isEmpty()) "id_settings_location_selection" else "id_settings_auto_connect"),
                        color = colorResource(id = R.color.color201),
                        style = AppTypography.smallTitleRegularTextStyle
                    )

                    Spacer(modifier = Modifier.height(Dimens.titleSpacing))

                    // Rounded card: clip comes before background, so the card color is painted
                    // inside the rounded shape.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(Dimens.cornerRadius))
                            .background(colorResource(id = R.color.color200)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Each location becomes one menu button followed by a divider, so the last
                        // divider also separates the list from the auto-connect block; with an
                        // empty list nothing is emitted here.
                        for (location in locations) {
                            // The button's tag comes from the item's testTag and its title from
                            // titleRes, and a click passes the whole item to onLocationSelect.
                            CustomMenuButtonBasic.menuButton(
                                modifier = Modifier.setSemanticsTag(location.testTag),
                                text = stringResource(location.titleRes),
                                trailingIcon = { SettingsMenuButtonContent(location) },
                                onClick = {
                                    onLocationSelect(location)
                                },
                            )
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(id = R.color.color204)
                            )
                        }

                        // Called with text only and no onClick argument, acting as the label above
                        // the auto-connect row.
                        CustomMenuButtonBasic.menuButton(
                            text = stringResource(id = R.string.step1Description)
                        )
                        // The premium badge appears only for non-premium users, placed between the
                        // label and the switch row.
                        if (!isPremium) {
                            PremiumBenefitsBadge(
                                modifier = Modifier.padding(
                                    start = Dimens.badgeStartPadding,
                                    bottom = Dimens.smallSpacing
                                ), stringResource(id = R.string.settings_vpn_premium_necessary)
                            )
                        }

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp)
                                .setSemanticsTag("id_settings_view_layout_autoconnect"),
                            horizontalArrangement = Arrangement.spacedBy(Dimens.horizontalPadding),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the title take the remaining width so the switch box
                            // stays at the end of the row.
                            Text(
                                stringResource(id = R.string.titleAutoconnect),
                                modifier = Modifier
                                    .weight(1f)
                                    .setSemanticsTag("id_settings_view_autoconnect_content"),
                                color = colorResource(id = R.color.color201),
                                style = AppTypography.smallTitleRegularTextStyle
                            )
                            // The centered Box stacks the placeholder over the switch. For
                            // non-premium users the switch gets enabled = false and the
                            // placeholder, emitted second, sits on top and receives the taps
                            // instead, routing them to onPlaceholderClick.
                            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                                // The checked state comes from autoConnect, and a toggle calls
                                // onAutoConnectChange without the new value, so the caller must
                                // flip the stored setting.
                                CustomSwitch(
                                    Modifier
                                        .height(Dimens.switchHeight)
                                        .setSemanticsTag("id_settings_view_switcher_autoconnect"),
                                    autoConnect,
                                    false,
                                    onCheckedChange = {
                                        onAutoConnectChange()
                                    },
                                    enabled = isPremium
                                )
                                // The placeholder reuses the switch's tag, so for non-premium
                                // users two nodes carry id_settings_view_switcher_autoconnect.
                                if (!isPremium) {
                                    SwitchPlaceHolder(
                                        "id_settings_view_switcher_autoconnect",
                                        onPlaceholderClick
                                    )
                                }
                            }
                        }

                        Spacer(modifier = Modifier.height(Dimens.cornerRadius))
                    }

                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

                    Text(
                        text = stringResource(id = R.string.title_additional_settings),
                        modifier = Modifier
                            .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp)
                            .setSemanticsTag("id_settings_view_additional_settings_title"),
                        color = colorResource(
                            id = R.color.color201
                        ),
                        style = AppTypography.smallTitleRegularTextStyle
                    )

                    Spacer(modifier = Modifier.height(Dimens.titleSpacing))

                    // Bottom padding is added after clip and background, so the gap sits inside
                    // the colored card under the drop-down.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(Dimens.cornerRadius))
                            .background(colorResource(id = R.color.color200))
                            .padding(bottom = Dimens.horizontalPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Tagged label above the protocol drop-down, called without onClick.
                        CustomMenuButtonBasic.menuButton(
                            Modifier.setSemanticsTag("id_settings_view_title_change_protocol"),
                            text = stringResource(id = R.string.protocol)
                        )

                        // Both the label and the open state come from the caller, and a click only
                        // reports through onProtocolChange, so opening or closing the drop-down
                        // needs the caller to change protocolExpanded.
                        CustomDropDown(
                            Modifier
                                .setSemanticsTag("id_settings_view_protocol_view")
                                .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp),
                            label = protocol,
                            expanded = protocolExpanded,
                            onClick = {
                                onProtocolChange()
                            })
                    }

                    Spacer(modifier = Modifier.height(Dimens.cornerRadius))

                    // Card holding the exclude-apps switch row and the set-up row, with the tag
                    // set on the whole card.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .clip(
                                RoundedCornerShape(Dimens.cornerRadius)
                            )
                            .background(colorResource(id = R.color.color200))
                            .setSemanticsTag("id_settings_view_separator_exclude_apps"),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {
                        // Equal horizontal and vertical padding come from
                        // Dimens.horizontalPadding, and spacedBy(smallSpacing) separates the
                        // title, the optional badge and the switch.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.horizontalPadding)
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpacing),
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                text = stringResource(id = R.string.exclude_apps),
                                modifier = Modifier.setSemanticsTag("id_settings_view_exclude_apps_title"),
                                color = colorResource(id = 2131100647),
                                overflow = TextOverflow.Ellipsis,
                                style = AppTypography.smallHeadlineMediumTextStyle
                            )

                            // The inline badge appears next to the title only for non-premium
                            // users.
                            if (!isPremium) {
                                PremiumBenefitsBadge(text = stringResource(id = R.string.settings_vpn_premium_necessary))
                            }

                            // The weighted spacer takes the free width and pushes the switch box
                            // to the row's end whether or not the badge is present.
                            Spacer(modifier = Modifier.weight(1f))

                            Box(modifier = Modifier, contentAlignment = Alignment.Center) {


                                // Same gating as the auto-connect switch: checked from
                                // excludeApps, enabled only for premium, and a toggle reports
                                // through onExcludeAppsChange.
                                CustomSwitch(
                                    Modifier
                                        .height(Dimens.switchHeight)
                                        .setSemanticsTag("id_settings_view_exclude_apps_checkbox"),
                                    excludeApps,
                                    false,
                                    onCheckedChange = {
                                        onExcludeAppsChange()
                                    },
                                    enabled = isPremium
                                )
                                // For non-premium users the placeholder is emitted after the
                                // switch, so it sits on top, and it reuses the checkbox tag.
                                if (!isPremium)
                                {
                                    SwitchPlaceHolder("id_settings_view_exclude_apps_checkbox", onPlaceholderClick)
                                }
                            }

                        }

                        // SpaceBetween puts the set-up button at the start and the count text at
                        // the end.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            // Set-up is enabled only when both flags are true: a premium user with
                            // excludeApps off, or a non-premium user with it on, sees a disabled
                            // button.
                            val enabledMultiaction = excludeApps && isPremium
                            CustomButton(
                                tag = "id_settings_view_button_exclude_apps_set_up",
                                text = stringResource(id = R.string.exclude_apps_set_up),
                                colors = TextButtonStyle,
                                enabled = enabledMultiaction,
                                onClick = dropUnlessResumed {
                                    onExcludeAppsSetUp()
                                },
                                shape = RoundedCornerShape(Dimens.buttonCornerRadius),
                            )
                            // The count shown is excludedAppsCount for premium users and 0
                            // otherwise: a non-premium user with 5 stored exclusions sees the text
                            // formatted with 0.
                            Text(
                                text = stringResource(id = R.string.exclude_apps_settings_list, if (isPremium) excludedAppsCount else 0),
                                modifier = Modifier.setSemanticsTag("id_settings_view_exclude_apps_list_settings"),
                                color = colorResource(id = R.color.color201),
                                style = AppTypography.smallTitleRegularTextStyle
                            )
                        }


                        Spacer(modifier = Modifier.height(Dimens.cornerRadius))
                    }

                    Spacer(modifier = Modifier.height(Dimens.cornerRadius))
                }

            // The overlay gets the same scroll state as the column and is aligned to the Box's
            // CenterEnd, so it follows the list's scroll position.
            BottomAlignedOverlay(rememberScrollState, modifier = Modifier.align(Alignment.CenterEnd))
        }
    }
}

/**
 * Internal wrapper with the same parameters as the stateless SettingsScreen; it adds a full-width
 * background box and forwards everything.
 */
@Composable
internal fun SettingsScreenContainer(
          autoConnect: Boolean,
          protocol: String,
          protocolExpanded: Boolean,
          excludeApps: Boolean,
          isPremium: Boolean,
          excludedAppsCount: Int,
          onBackClick: () -> Unit,
          onAutoConnectChange: () -> Unit,
          onProtocolChange: () -> Unit,
          onAdditional: () -> Unit,
          onExcludeAppsChange: () -> Unit,
          onExcludeAppsSetUp: () -> Unit,
          onLocationSelect: (ProtocolItem) -> Unit,
          onPlaceholderClick: () -> Unit,
    globalLocations: ImmutableList<ProtocolItem>
){
    // Same background color as the screen root, with the screen centered in a box that fills the
    // width.
    Box(
        Modifier
            .background(colorResource(id = R.color.color204))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Arguments are passed by position in declared order, with globalLocations becoming
        // locations; many are same-typed () -> Unit lambdas, so reordering parameters in either
        // signature would still compile but wire the wrong callbacks.
        SettingsScreen(autoConnect,
            protocol,
            protocolExpanded,
            excludeApps,
            isPremium,
            excludedAppsCount,
            onBackClick,
            onAutoConnectChange,
            onProtocolChange,
            onAdditional,
            onExcludeAppsChange,
            onExcludeAppsSetUp,
            onLocationSelect,
            onPlaceholderClick,
            globalLocations)

    }
}

// Clickable area laid over a switch that is disabled for non-premium users
@Composable
fun SwitchPlaceHolder(testId: String, onClick: () -> Unit)
{
    // The circle clip is applied before clickable, so the click indication is drawn inside the
    // circular shape of the fixed-size area.
    val Modifier1 = Modifier
        .size(Dimens.placeholderWidth, Dimens.placeholderHeight) // Fixed size for the switch
        .clip(CircleShape)
    // clickable comes before the semantics tag, and the testId passed in is the tag of the switch
    // underneath.
    Box(modifier = Modifier1
        .clickable {
            onClick()
        }
        .setSemanticsTag(testId)
    )
}
