@file:JvmName("ServersScreenKt")

package app.servers.ui

import app.R
import app.helpers.setSemanticsTag
import app.executor.NavHostHelper
import app.util2.PremiumBenefitsDialog
import app.viewmodel.state.ScreenState
import debug.panel.components.EventMapper
import app.ui.screens.NavigationBar
import app.ui.screens.WithTitleRes
import app.ui.screens.NavigationIcon
import app.ui.screens.SearchField
import app.viewmodel.main.BoolStateViewModel
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CenteredCircularProgressIndicator
import ui.inputcontrols.CustomButton
import ui.inputcontrols.TextFieldSize

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.viewmodel.defaultExtras

/**
 * Entry point for the servers route. It resolves ServersViewModel from the current
 * ViewModelStoreOwner and passes it, with the nav controller, to NavHostHelper.Host.
 * boolStateViewModel only reaches the wrapped content lambda.
 *
 * The route table calls it with the composer in hand (ServersScreen(nav, vm, currentComposer, 0)),
 * so it takes the composer and runs the composable route body with it.
 */
fun ServersScreen(navController: NavHostController, boolStateViewModel: BoolStateViewModel, composer: Composer, changedFlags: Int) {
    val route: @Composable () -> Unit = { ServersRoute(navController, boolStateViewModel) }
    // A composable lambda is compiled to a (Composer, Int) function; only the force bit (bit 0)
    // of the caller's flags applies to it.
    @Suppress("UNCHECKED_CAST")
    (route as (Composer, Int) -> Unit).invoke(composer, changedFlags and 1)
}

@Composable
private fun ServersRoute(navController: NavHostController, boolStateViewModel: BoolStateViewModel) {
    // Without an owner there is nowhere to keep the ViewModel, so this fails immediately instead
    // of building one with no scope.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val extras = defaultExtras(viewModelStoreOwner)
    val diScope = currentKoinScope()
    // The ViewModel is scoped to that owner, so recompositions get the same instance while the
    // owner lives.
    val viewModel = koinViewModel<ServersViewModel>(viewModelStoreOwner = viewModelStoreOwner, extras = extras, scope = diScope)
    NavHostHelper.Host(navController, viewModel) { screenState, onEvent ->
        @Suppress("UNCHECKED_CAST")
        ServersScreenContent(screenState, onEvent as (Any?) -> Unit, boolStateViewModel)
    }
}

/**
 * The servers screen as the host binds it (also ComposableContentWrapper's servers kind): the
 * premium dialog and the list container, fed from [state] and sending events to [onEvent].
 * [boolStateViewModel] keeps the free section's expanded flag.
 */
@Composable
internal fun ServersScreenContent(state: ScreenState<*>, onEvent: (Any?) -> Unit, boolStateViewModel: BoolStateViewModel) {
    val h = onEvent
    PremiumBenefitsDialog(
        (state.value() as ServersState).premiumBenefitsSheetVisibility,
        VpnManager(h, 0),
        VpnManager(h, 1),
        false,
    )

    // The favourite toggle event carries the server id (EventMapper kind 19 reads an Int), so the
    // row's item is reduced to its id here.
    val onFavouriteToggle = EventMapper(h, 19)
    ServersScreenContainer(
        (state.value() as ServersState).hasPremium,
        (state.value() as ServersState).query,
        (state.value() as ServersState).isLoading,
        (state.value() as ServersState).uiServers,
        (state.value() as ServersState).uiCategories,
        VpnManager(h, 2),
        EventMapper(h, 17),
        EventMapper(h, 18),
        { item: ServerItem -> onFavouriteToggle(item.id) },
        VpnManager(h, 3),
        (state.value() as ServersState).showRecommended,
        boolStateViewModel.state,
        // The free section's expanded flag is kept in the shared view model, so it survives
        // leaving the screen.
        { expanded: Boolean -> boolStateViewModel.state.value = expanded },
    )
}

/**
 * Body of the servers list screen: toolbar, search field, then a spinner, "no results" or the
 * sectioned server list; non-premium accounts also get the Get Pro button over a fade.
 */
@Composable
fun ServersContent(isPremium: Boolean, query: String, isLoading: Boolean, servers: ImmutableList<ServerItem>, otherServers: ImmutableList<ServerCategoryPack>, onBack: () -> Unit, onQueryChange: (String) -> Unit, onServerSelected: (ServerItem) -> Unit, onServerClick: (ServerItem) -> Unit, onGetPro: () -> Unit, enabled: Boolean, sectionExpandedState: MutableState<Boolean>, onItemAction: (Boolean) -> Unit) {
    // The focus flag is saved, so it survives configuration changes.
    val isSearchFocused = rememberSaveable { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered with no keys, so it is built once and keeps the first lifecycleOwner and
    // onServerSelected it saw. Values passed in later are not picked up. The click is forwarded
    // only while the owner is at least RESUMED; clicks while it is paused or stopped are dropped.
    val lifecycleAwareSelect: (ServerItem) -> Unit = remember {
        { item ->
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                onServerSelected(item)
            }
        }
    }

    // This is the root Box. The column fills it, and on non-premium accounts the gradient and
    // Get Pro button are later children, so they draw over the bottom of the column.
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        // The background comes before the system bar padding, so colour still fills behind the
        // bars while the content starts inside them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.background))
                .windowInsetsPadding(WindowInsets.systemBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavigationBar(
                modifier = Modifier.setSemanticsTag("id_hotspot_view_toolbar"),
                item = WithTitleRes("id_hotspot_view_toolbar_title", R.string.servers),
                icon = NavigationIcon("id_hotspot_view_toolbar_back", R.drawable.ic_back, R.color.icon, onBack),
                backgroundColorRes = R.color.background,
            )

            Spacer(Modifier.height(Dimens.largeRadius))

            Box(
                modifier = Modifier
                    .padding(horizontal = Dimens.horizontalPadding)
                    .clip(RoundedCornerShape(Dimens.cornerRadius)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The border turns green_darkest as soon as the query has one character and goes
                // back to servers_edit_text_bg when the query is empty.
                val borderColorRes = if (query.isEmpty()) R.color.servers_edit_text_bg else R.color.green_darkest
                SearchField(
                    modifier = Modifier
                        .setSemanticsTag("id_hotspot_view_search_et")
                        .onFocusChanged {
                            // This only turns false into true, on focus loss, and never resets it.
                            if (!it.isFocused && !isSearchFocused.value) {
                                isSearchFocused.value = true
                            }
                        }
                        .border(Dimens.borderWidth, colorResource(borderColorRes), RoundedCornerShape(Dimens.cornerRadius)),
                    value = query,
                    placeholder = stringResource(R.string.search_servers),
                    onValueChange = onQueryChange,
                    size = TextFieldSize.SMALL,
                )
            }

            Spacer(Modifier.height(Dimens.spacerMedium))

            // Favourites exist only for premium users; non-premium users always get an empty list
            // even when items are marked favourite. For example, premium with servers [A(fav), B,
            // C(fav)] gives [A, C], in the original order.
            val favourites: ImmutableList<ServerItem> = remember(isPremium, servers) {
                if (isPremium) servers.filter { it.isFavourite }.toImmutableList() else persistentListOf()
            }
            // Items whose type is neither Public nor Premium appear in neither list. This list is
            // also rebuilt when enabled changes, although the filter never reads it.
            val publicServers: List<ServerItem> = remember(enabled, servers, isPremium) {
                servers.filter { it.type == ServerType.Public }
            }
            val premiumServers: List<ServerItem> = remember(servers, isPremium) {
                servers.filter { it.type == ServerType.Premium }
            }

            // Only servers decides what is shown. While it is empty and loading, a spinner
            // appears; when it is empty and loading has finished, "no results" appears. Otherwise
            // the list shows, even during a reload. otherServers is not consulted, so it alone
            // cannot make the list appear.
            if (servers.isEmpty() && isLoading) {
                // weight(1f) gives the spinner the column's remaining height, and the bottom
                // padding moves its centre upward.
                CenteredCircularProgressIndicator(
                    Modifier.fillMaxWidth().weight(1f).padding(bottom = Dimens.bottomPadding)
                )
            } else if (servers.isEmpty() && !isLoading) {
                Spacer(Modifier.height(Dimens.spacerMedium))
                Text(
                    text = stringResource(R.string.no_results),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.verticalPadding),
                    color = colorResource(R.color.black),
                    textAlign = TextAlign.Center,
                    style = AppTypography.smallTitleRegularTextStyle,
                )
            } else {
                // These states live inside this branch, so switching to the spinner or the empty
                // text discards them. When servers return, the sections start again from their
                // initial values. Each arrow sits at -90 when its section is expanded and 90 when
                // collapsed, and animates between the two.
                val firstSectionExpanded = remember { mutableStateOf(false) }
                val firstSectionRotation = animateFloatAsState(if (firstSectionExpanded.value) -90.0f else 90.0f, label = "")
                // Non-premium users start with this section open. Premium users start from
                // sectionExpandedState.value as read on first composition. Because it is
                // remembered without keys, later changes to either input do not move it.
                val secondSectionExpanded = remember { mutableStateOf(if (isPremium) sectionExpandedState.value else !isPremium) }
                val secondSectionRotation = animateFloatAsState(if (secondSectionExpanded.value) -90.0f else 90.0f, label = "")
                val thirdSectionExpanded = remember { mutableStateOf(true) }
                val thirdSectionRotation = animateFloatAsState(if (thirdSectionExpanded.value) -90.0f else 90.0f, label = "")
                val launchFlag = remember { mutableStateOf(true) }
                val lazyListState = rememberLazyListState()

                // Keyed on favourites: a new list restarts the effect, while launchFlag and
                // firstSectionExpanded stay the same State objects. The first time the list has
                // favourites, their section opens; after that the user's choice is kept.
                LaunchedEffect(favourites) {
                    if (launchFlag.value && favourites.isNotEmpty()) {
                        firstSectionExpanded.value = true
                        launchFlag.value = false
                    }
                }

                val columnScope = this
                // The rotation States are compared as objects, so animation frames don't force a
                // rebuild of the item builder.
                val listContent: (LazyListScope) -> Unit = remember(
                    isPremium, favourites, firstSectionRotation, onServerClick, otherServers, onGetPro,
                    onItemAction, secondSectionRotation, publicServers, premiumServers, thirdSectionRotation,
                ) {
                    ServersListContent(
                        favourites, otherServers, publicServers, premiumServers, firstSectionExpanded,
                        firstSectionRotation, columnScope, isPremium, onServerClick, lifecycleAwareSelect,
                        onGetPro, onItemAction, secondSectionExpanded, secondSectionRotation,
                        thirdSectionExpanded, thirdSectionRotation,
                    )
                }
                // weight claims the remaining height first, then navigation bar padding,
                // horizontal padding and IME padding apply. As a result, the list shrinks above
                // the keyboard instead of being covered by it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .navigationBarsPadding()
                        .padding(horizontal = Dimens.horizontalPadding)
                        .imePadding()
                        .setSemanticsTag("id_hotspot_view_scroll"),
                    state = lazyListState,
                    content = listContent,
                )
            }
        }

        // Non-premium only: a white gradient running from transparent to opaque fades the list
        // out beneath the Get Pro button.
        if (!isPremium) {
            Box(
                Modifier
                    .height(Dimens.gradientHeight)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.0f), Color.White)))
                    .align(Alignment.BottomStart)
            )
            // Bottom padding is applied first, then horizontal padding, both using
            // Dimens.horizontalPadding. The navigation bar insets then keep the button above the
            // system bar.
            CustomButton(
                tag = "id_hotspot_server_bottom_button",
                text = stringResource(R.string.get_vpn_pro),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.horizontalPadding)
                    .padding(horizontal = Dimens.horizontalPadding)
                    .align(Alignment.BottomCenter)
                    .windowInsetsPadding(WindowInsets.navigationBars),
                colors = ButtonStyle,
                size = ButtonSize.LARGE,
                onClick = onGetPro,
            )
        }
    }
}

/**
 * A full-width box with safety_bg behind ServersContent.
 */
@Composable
fun ServersScreenContainer(isPremium: Boolean, query: String, isLoading: Boolean, servers: ImmutableList<ServerItem>, otherServers: ImmutableList<ServerCategoryPack>, onBack: () -> Unit, onQueryChange: (String) -> Unit, onServerSelected: (ServerItem) -> Unit, onServerClick: (ServerItem) -> Unit, onGetPro: () -> Unit, enabled: Boolean, sectionExpandedState: MutableState<Boolean>, onItemAction: (Boolean) -> Unit) {
    Box(
        modifier = Modifier.background(colorResource(R.color.safety_bg)).fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        ServersContent(isPremium, query, isLoading, servers, otherServers, onBack, onQueryChange, onServerSelected, onServerClick, onGetPro, enabled, sectionExpandedState, onItemAction)
    }
}

/**
 * Builds a shape from which edges are rounded. Both edges give largeRadius on all corners; top
 * only rounds the top pair and squares the bottom; bottom only does the reverse. Neither uses
 * cornerRadiusSmall on every corner.
 */
fun cornerShapeFor(roundTop: Boolean, roundBottom: Boolean): RoundedCornerShape {
    return if (roundTop && roundBottom) {
        RoundedCornerShape(Dimens.largeRadius)
    } else if (roundTop) {
        RoundedCornerShape(topStart = Dimens.largeRadius, topEnd = Dimens.largeRadius)
    } else if (roundBottom) {
        RoundedCornerShape(bottomEnd = Dimens.largeRadius, bottomStart = Dimens.largeRadius)
    } else {
        RoundedCornerShape(Dimens.cornerRadiusSmall)
    }
}
