/*
 * Builds the app's menu tab. A screen composable gets its view model and passes the current state
 * to a content composable, which draws two sheets over a two-row menu. Each tap becomes a
 * MenuProxyEvent sent back through onEvent, so the view model decides which sheet is shown. The
 * caller's thank-you flag enters only through a launched effect that asks for the dialog.
 */
package app.menu.proxy


import com.brivofen.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.helpers.CommonUtils
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.screens.NavigationBar
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import org.koin.androidx.compose.koinViewModel
import ui.inputcontrols.CustomMenuButton
import ui.inputcontrols.CustomMenuButtonIcon

/**
 * Takes no state of its own; the view model comes from Koin and the thank-you flag from the
 * caller (false when it passes none).
 */
@Composable
fun MenuProxyScreen(navController: NavHostController, userIsMenuVisible: Boolean = false) {
  val viewModel: MenuProxyViewModel = koinViewModel()
  // NavHostHelper.Host gets the controller and the view model, then calls the lambda with the
  // current state and the event sink. The state is unwrapped with value() before it is drawn.
  NavHostHelper.Host(navController, viewModel) { state, onEvent ->
    MenuProxyContent(state.value()!!, userIsMenuVisible, onEvent)
  }
}

/**
 * The tab's sheets over its menu: the rate-app question (yes opens the partner link, no opens the
 * feedback form without questions, close hides it), the thank-you sheet, and the menu itself.
 * [showThanks] is the flag the feedback form leaves on its way back; while it is set the thank-you
 * sheet is opened.
 */
@Composable
fun MenuProxyContent(state: State, showThanks: Boolean, onEvent: (MenuProxyEvent) -> Unit) {
  // Each handler is remembered against onEvent, so it keeps its identity across recompositions. It
  // is rebuilt only when a new onEvent arrives.
  CommonUtils.RateAppSheet(
    state.isMenuVisible,
    remember(onEvent) { { onEvent(MenuProxyEvent.OpenLinkClick) } },
    remember(onEvent) { { onEvent(MenuProxyEvent.RateClick) } },
    remember(onEvent) { { onEvent(MenuProxyEvent.HideMenu) } },
  )
  // Keyed on the flag and onEvent, the effect runs on first composition and again when either key
  // changes. Dismissing the sheet does not clear the flag, so the sheet only reopens when a key
  // changes.
  LaunchedEffect(showThanks, onEvent) {
    if (showThanks) {
      onEvent(MenuProxyEvent.ShowDialog)
    }
  }
  // The OK button and closing the sheet share this handler, so both end in DismissEvent.
  val dismiss = remember(onEvent) { { onEvent(MenuProxyEvent.DismissEvent) } }
  MessageBoxSheet(
    visible = state.isDialogVisible,
    title = stringResource(2131886720),
    description = stringResource(2131886719),
    primaryAction = MessageBoxButton(testId = "id_thanx_for_feedback_ok_sheet_button", titleRes = 2131886540, action = dismiss),
    secondaryAction = null,
    onClose = dismiss,
  )
  // The rate row sends ShowMenu, which makes the rate sheet visible.
  MenuProxyScreenContainer(
    rateAction = remember(onEvent) { { onEvent(MenuProxyEvent.ShowMenu) } },
    aboutAction = remember(onEvent) { { onEvent(MenuProxyEvent.AboutEvent) } },
  )
}

/**
 * Lays out the menu page and sends no events itself; it only forwards row taps to the given
 * callbacks.
 */
@Composable
fun MenuProxyScreenContainer(rateAction: () -> Unit, aboutAction: () -> Unit) {
  // The background comes before systemBarsPadding, so its colour also fills behind the system bars
  // while the content is inset.
  Column(
    modifier =
      Modifier.fillMaxSize()
        .background(colorResource(R.color.menu_screen_background))
        .systemBarsPadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    NavigationBar(
      modifier = Modifier.setSemanticsTag("id_drawer_header_parent"),
      item = WithTitleRes("id_drawer_header_title", R.string.drawer_title, AppTypography.mediumSubheadMediumSecondaryTextStyle),
      backgroundColorRes = R.color.menu_screen_background,
    )
    // Padding comes before clip, so the rounded corners cut the card inside the screen margin.
    Column(
      modifier =
        Modifier.fillMaxWidth()
          .padding(Dimens.screenPadding)
          .clip(RoundedCornerShape(Dimens.cornerRadius)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      CustomMenuButton(
        modifier = Modifier.setSemanticsTag("id_drawer_menu_item_rate"),
        text = stringResource(R.string.menu_item_rate),
        enabled = true,
        leadingIcon = CustomMenuButtonIcon(R.drawable.star_icon, R.color.menu_icon_tint),
        onClick = rateAction,
      )
      HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.subtitle_color),
      )
      CustomMenuButton(
        modifier = Modifier.setSemanticsTag("id_drawer_menu_item_about"),
        text = stringResource(R.string.menu_item_about),
        enabled = true,
        leadingIcon = CustomMenuButtonIcon(R.drawable.about_icon, R.color.menu_icon_tint),
        onClick = aboutAction,
      )
    }
  }
}
