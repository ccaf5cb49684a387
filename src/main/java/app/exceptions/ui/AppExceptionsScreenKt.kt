/*
 * Shows a screen of apps, each row with an icon, a name and a small toggle button, plus an add
 * button, a loading spinner and an empty-list message. AppExceptionsRoute gets the view model from
 * Koin, and NavHostHelper.Host supplies the current state and an event handler. The route wraps
 * that handler into three remembered callbacks and passes them through
 * AppExceptionsScreenContainer to AppExceptionsScreen. The screen reads the apps from the state
 * and sends each row's index back through onRemove, which becomes an ExceptionCountChanged event.
 */
package app.exceptions.ui

import com.brivofen.R
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import app.model2.AppInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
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
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.applyScroll
import app.ui.drawing.rememberListScrollState
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.uikit.loader.SpinningProgressCentered
import exceptions.ExceptionRetry
import exceptions.ExceptionShown
import org.koin.androidx.compose.koinViewModel
import ui.inputcontrols.AccentButtonStyle
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.CustomButton
import ui.inputcontrols.LinkButtonStyle

/**
 * Lays out a top bar, an add button and then a spinner, an empty message or the scrollable app
 * list. Any state that is not LoadingState must hold an AppExceptionsState value, or the casts
 * below throw.
 */
@Composable
public fun AppExceptionsScreen(screenState: ScreenState<*>, onBackClick: () -> Unit, onAddClick: () -> Unit, onRemove: (Int) -> Unit) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    Column(
        modifier = Modifier.fillMaxSize().background(color = colorResource(R.color.id_white)).windowInsetsPadding(insets = WindowInsets.Companion.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start,
    ) {
        // The back arrow runs onBackClick directly, and the bar keeps the same white background as
        // the column.
        NavigationBar(
            item = WithTitleRes(testId = "id_excluded_apps_title", titleRes = R.string.id_excluded_apps_title),
            icon = NavigationIcon(testId = "id_excluded_apps_back", resource = R.drawable.ic_back_arrow, color = R.color.id_blue_secondary, action = onBackClick),
            backgroundColorRes = R.color.id_white
        )

        // add button
        val space0 = Dimens.r
        // Dimens.r is reused as the gap above and below the add button and as the list's corner
        // radius.
        Spacer(modifier = Modifier.height(space0))
        val space1 = Dimens.p
        // Horizontal padding Dimens.p matches the list's side padding, so the button and the list
        // line up.
        CustomButton(modifier = Modifier.fillMaxWidth().padding(horizontal = space1), text = stringResource(id = R.string.id_settings_view_exclude_add_application), onClick = onAddClick, tag = "id_settings_view_exclude_add_application")

        // While the state is LoadingState only the spinner shows below the add button, and
        // the list, empty message and bottom spacer are all skipped.
        if (screenState is LoadingState) {
            SpinningProgressCentered()
        } else {
            Spacer(modifier = Modifier.height(space0))

            // The value is cast again at each use rather than once, and an empty list shows only
            // the centered message.
            if ((screenState.value() as AppExceptionsState).apps.isEmpty()) {
                // weight(1f) lets the box take the column height left after the bar, the button
                // and the bottom spacer, so the message is centered in that space.
                Box(modifier = Modifier.fillMaxWidth().weight(weight = 1f), contentAlignment = Alignment.Center) {
                    Text(
                        modifier = Modifier.setSemanticsTag("id_excluded_apps_nothing_found"),
                        text = stringResource(id = R.string.id_excluded_apps_empty),
                        color = colorResource(R.color.id_black_primary),
                        style = AppTypography.smallHeadlineRegularTextStyle
                    )
                }
            } else {
                // box hosting the list together with its scroll indicator
                val listScrollState = rememberListScrollState()
                Box(modifier = Modifier.fillMaxWidth().weight(weight = 1f), contentAlignment = Alignment.TopStart) {
                    // Modifier order matters here: the outer padding comes first, then clip rounds
                    // the corners before the background is drawn, and the inner padding after
                    // applyScroll is part of the scrolled content.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = space1).clip(shape = RoundedCornerShape(size = space0)).background(color = colorResource(R.color.id_white)).applyScroll(scrollState = listScrollState).padding(space1),
                        verticalArrangement = Arrangement.spacedBy(space = space1),
                        horizontalAlignment = Alignment.Companion.Start,
                    ) {
                        (screenState.value() as AppExceptionsState).apps.forEachIndexed { index: Int, app: AppInfo ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(space = Dimens.p),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    bitmap = app.image,
                                    contentDescription = null,
                                    modifier = Modifier.size(size = Dimens.B).clip(shape = CircleShape)
                                )

                                Text(
                                    modifier = Modifier.weight(weight = 1f),
                                    text = app.name,
                                    color = colorResource(R.color.id_black_secondary),
                                    style = AppTypography.smallHeadlineSemiBoldTextStyle
                                )

                                // When enabled is true, the button shows the exclude text in link
                                // style, and when false it shows the unexclude text in accent
                                // style.
                                val isExcluded = app.enabled
                                val text = stringResource(id = if (isExcluded) R.string.id_excluded_apps_button_exclude else R.string.id_excluded_apps_button_unexclude)
                                val buttonStyle = if (isExcluded) LinkButtonStyle else AccentButtonStyle
                                // Keyed on onRemove and index, so a row keeps the same lambda
                                // across recompositions until either changes, and the third row
                                // always calls onRemove(2).
                                val onClick = remember(onRemove, index) { { onRemove(index) } }
                                // Every row's button carries the same tag, so a test cannot tell
                                // the rows apart by tag alone.
                                CustomButton(size = ButtonSize.SMALL, text = text, colors = buttonStyle, onClick = onClick, tag = "id_settings_view_exclude_apps_exclude")
                            }
                            // Draws a divider only between rows: with three apps, dividers follow
                            // index 0 and 1 but not 2.
                            if (index < (screenState.value() as AppExceptionsState).apps.lastIndex) {
                                HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = colorResource(R.color.id_white))
                            }
                        }
                    }

                    // Shares listScrollState with the list's applyScroll and is placed at the
                    // vertical middle of the box's right edge.
                    BottomAlignedOverlay(state = listScrollState, modifier = Modifier.align(alignment = Alignment.CenterEnd))
                }
            }

            // The bottom gap is drawn only in the non-loading branch, under either the message or
            // the list.
            Spacer(modifier = Modifier.height(height = Dimens.r))
        }
    }
}

/**
 * Connects the screen to navigation and the view model, turning UI callbacks into events for the
 * host.
 */
@Composable
public fun AppExceptionsRoute(navController: NavHostController) {
    val viewModel = koinViewModel<AppExceptionsViewModel>()

    // The view model comes from Koin and is handed with the nav controller to the shared host.
    // Back sends ExceptionRetry, add sends ExceptionShown and a row's button ExceptionCountChanged.
    NavHostHelper.Host(navController, viewModel) { state, eventHandler ->
        val onBackClick = remember(eventHandler) { { eventHandler(ExceptionRetry) } }
        val onAddClick = remember(eventHandler) { { eventHandler(ExceptionShown) } }
        // Keyed on eventHandler like the other two callbacks, so all three stay stable until the
        // handler changes, and a tap on the row at index 1 sends ExceptionCountChanged(1).
        val onRemove = remember(eventHandler) { { index: Int -> eventHandler(ExceptionCountChanged(index)) } }
        AppExceptionsScreenContainer(state, onBackClick, onAddClick, onRemove)
    }
}

@Composable
public fun AppExceptionsScreenContainer(screenState: ScreenState<*>, onBackClick: () -> Unit, onAddClick: () -> Unit, onRemove: (Int) -> Unit) {
    // Wraps the screen in a full-width white box with centered content and passes every argument
    // through unchanged.
    Box(modifier = Modifier.background(color = colorResource(R.color.id_white)).fillMaxWidth(), contentAlignment = Alignment.Companion.Center) {
        AppExceptionsScreen(
            screenState = screenState,
            onBackClick = onBackClick,
            onAddClick = onAddClick,
            onRemove = onRemove
        )
    }
}
