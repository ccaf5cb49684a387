/*
 * Shows a searchable list of apps, each with an include/exclude button, and connects it to
 * navigation through a view model from Koin. AllAppsRoute gets a SearchViewModel and hands it to
 * ScreenHost, which passes a screen state plus back and result callbacks to
 * AllAppsScreenContainer, and that wraps AllAppsScreen. AllAppsScreen keeps the search query in
 * local state. It shows a spinner while loading. Once the config is loaded it filters the apps by
 * a case-insensitive name match and shows either the list or EmptyResult. A button tap passes the
 * chosen AppInfo to onResult.
 */
package app.ui.compose

import app.R
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.AccentButtonStyle
import ui.inputcontrols.LinkButtonStyle
import ui.inputcontrols.CustomButton
import app.ui.drawing.rememberListScrollState
import app.ui.drawing.listScroll
import app.ui.drawing.VerticalScrollbar
import app.helpers.setSemanticsTag
import app.ui.navigation.ScreenHost
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.SearchField
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.uikit.loader.SpinningProgressCentered
import app.model2.AppInfo
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel

@Composable
fun AllAppsScreen(
    screenState : ScreenState<AllAppsUiData>,
    onBack      : () -> Unit,
    onResult    : (AppInfo) -> Unit,
){
    val windowInfo= LocalConfiguration.current
    val screenHeight = windowInfo.screenHeightDp

    // The system-bar insets padding keeps the bar and list clear of the status and navigation
    // bars, and the full-size column lets the list below take the leftover height by weight.
    Column(
        Modifier.fillMaxSize()
            .background(color = colorResource(R.color.md_theme_background))
            .windowInsetsPadding(insets = WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back icon calls onBack directly, so leaving the screen is handled by whoever
        // supplies that callback.
        NavigationBar(item = WithTitleRes(testId = "id_all_excluded_apps_title", titleRes = R.string.all_excluded_apps_title),
            icon = NavigationIcon(testId = "id_all_excluded_apps_back", resource = R.drawable.ic_arrow, color = R.color.md_theme_ternary, action = onBack),
            backgroundColorRes = R.color.md_theme_background
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
        // The query is declared above the when, so text typed during loading is kept when the
        // state switches to ConfigLoaded. Plain remember keeps it across recompositions but not
        // across configuration changes.
        var searchQuery by remember { mutableStateOf("") }
        SearchField(
            modifier = Modifier
                .padding(horizontal = Dimens.itemSpacing)
                .setSemanticsTag("id_all_excluded_apps_search_et")
                .border(width = Dimens.borderWidth, color = colorResource(R.color.md_theme_checked), shape = RoundedCornerShape(Dimens.fieldCornerRadius)),
            value = searchQuery,
            onValueChange = { v -> searchQuery = v },
        )
        // Any state other than LoadingState or ConfigLoaded shows only the navigation bar and the
        // search field.
        when(screenState){
            is LoadingState -> {
                SpinningProgressCentered()
            }
            is ConfigLoaded -> {
                Spacer(modifier=Modifier.height(Dimens.sectionSpacing))
                // The initial value is the full list, so the first frame shows every app before
                // the effect runs. Because remember has no key, later changes to the list reach
                // the screen only through the LaunchedEffect below.
                var searchResult by remember { mutableStateOf<List<AppInfo>>(screenState.value.apps) }
                // Re-filter the list whenever the apps or the query change
                LaunchedEffect(screenState.value.apps, searchQuery) {
                    // contains with ignoreCase matches anywhere in the name. For example, "ma"
                    // keeps both "Maps" and "Gmail", and an empty query keeps every app.
                    searchResult = screenState.value.apps.filter { it.name.contains(searchQuery, ignoreCase = true) }
                }

                // An empty loaded list and a query with no matches both fall through to
                // EmptyResult.
                if (searchResult.isNotEmpty()) {
                    val scrollState = rememberListScrollState()
                    // weight(1f) gives the card the height left between the search field and the
                    // bottom spacer, so a long list scrolls inside the card instead of pushing the
                    // spacer off screen.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)){
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.itemSpacing)
                            .clip(RoundedCornerShape(Dimens.sectionSpacing))
                            .background(colorResource(R.color.md_theme_cardColor))
                            .listScroll(scrollState)
                            .padding(Dimens.itemSpacing),
                            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
                        )
                        {
                            // The index is used both to place dividers and, in the button's click
                            // lambda, to pick the clicked app out of the filtered list.
                            searchResult.forEachIndexed { i,app ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(space=Dimens.itemSpacing),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Image(
                                        bitmap=app.image,
                                        contentDescription = null,
                                        modifier = Modifier.size(Dimens.appIconSize).clip(shape=CircleShape)
                                    )
                                    Text(
                                        text = app.name,
                                        modifier = Modifier.weight(1f),
                                        color = colorResource(R.color.md_theme_primaryText),
                                        style = AppTypography.smallHeadlineSemiBoldTextStyle
                                    )
                                    // The label and style depend on app.enabled. An enabled app
                                    // shows the "exclude" text in the link style, and a disabled
                                    // one shows the "include" text in the accent style. This
                                    // screen never changes enabled itself; it only reports the
                                    // tapped app.
                                    CustomButton(tag = "id_settings_view_exclude_apps_exclude",
                                        text = if(app.enabled) stringResource(R.string.entry_list_preference_entries_exclude_app_exclude) else stringResource(R.string.entry_list_preference_entries_exclude_app_include),
                                        colors = if(app.enabled) LinkButtonStyle else AccentButtonStyle,
                                        size = ButtonSize.SMALL,
                                        onClick = {onResult(searchResult[i])}
                                    )
                                }
                                // Dividers go only between rows, so three matches get two dividers
                                // and a single match gets none.
                                if(i < searchResult.lastIndex){
                                    HorizontalDivider(
                                        modifier = Modifier.fillMaxWidth(),
                                        color = colorResource(R.color.md_theme_background))
                                }
                            }
                        }
                        // The scrollbar reads the same scrollState that listScroll drives, so it
                        // follows the card's scroll position, and it is aligned to the card's end
                        // edge.
                        VerticalScrollbar(scrollState, Modifier.align(Alignment.CenterEnd))
                    }
                } else {
                    // The weight centers the "nothing found" text in the same space the list would
                    // have filled.
                    EmptyResult(Modifier.weight(1f))
                }
                Spacer(modifier=Modifier.height(Dimens.sectionSpacing))
            }
            else -> {

            }
        }
    }
}

/**
 * Navigation entry point. It resolves the view model and lets ScreenHost connect its state and
 * callbacks to the composables in this file.
 */
@Composable
fun AllAppsRoute(
    navController: NavHostController
){
    val viewModel: SearchViewModel = koinViewModel()
    // The content lambda receives the current state and both callbacks from ScreenHost and
    // forwards them unchanged.
    ScreenHost(
        navController=navController,
        viewModel=viewModel,
        content={ state, onBack, onResult -> AllAppsScreenContainer(screenState = state, onBack = onBack, onResult = onResult)}
    )
}

/**
 * Adds a full-width background box around AllAppsScreen with centered content, passing all three
 * arguments through.
 */
@Composable
fun AllAppsScreenContainer(
    screenState : ScreenState<AllAppsUiData>,
    onBack      : () -> Unit,
    onResult    : (AppInfo) -> Unit,
){
    Box(modifier = Modifier.background(color = colorResource(R.color.md_theme_background)).fillMaxWidth(),
        contentAlignment = Alignment.Center){
        AllAppsScreen(screenState, onBack, onResult)
    }
}

/**
 * Centered hint text shown when no app matches. The caller's modifier sets its height, here a
 * weight inside the screen's column, and the box then adds full width.
 */
@Composable
fun EmptyResult(
    modifier: Modifier
){
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
        Text(
            text = stringResource(id = R.string.all_excluded_apps_nothing_found),
            modifier = Modifier.setSemanticsTag("id_all_excluded_apps_nothing_found"),
            color = colorResource(R.color.md_theme_hint),
            style = AppTypography.smallBodyRegularTextStyle
        )
    }
}
