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
import app.about.ScreenContentRenderer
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
 * Takes no state of its own; the view model and the visibility flag both come from the caller's
 * setup.
 */
@Composable
fun MenuProxyScreen(navController: NavHostController, userIsMenuVisible: Boolean) {
  // Resolved through Koin, so its dependencies come from the DI graph rather than from this call
  // site.
  val viewModel: MenuProxyViewModel = koinViewModel()
  // The content gets the visibility flag passed in by the caller, not the view model's state.
  NavHostHelper.Host(navController, viewModel) { _, _ -> ScreenContentRenderer(userIsMenuVisible) }
}

/**
 * Stateless: both taps go to the lambdas passed in, so the caller decides what each item does.
 */
@Composable
fun MenuProxyScreenContainer(rateAction: () -> Unit, aboutAction: () -> Unit) {
  // systemBarsPadding comes after background, so the colour fills behind the system bars while the
  // content stays inset.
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
    // Padding comes before clip, so the rounded corners apply to the inset area and the outer
    // margin is not clipped.
    Column(
      modifier =
        Modifier.fillMaxWidth()
          .padding(Dimens.screenPadding)
          .clip(RoundedCornerShape(Dimens.cornerRadius)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // isSelected is always false; neither item ever shows a selected state.
      CustomMenuButton.MenuButton(
        modifier = Modifier.setSemanticsTag("id_drawer_menu_item_rate"),
        text = stringResource(R.string.menu_item_rate),
        isSelected = false,
        icon = CustomMenuButtonIcon(R.drawable.star_icon, R.color.menu_icon_tint),
        message = rateAction,
      )
      // The divider sits only between the two items, with none above the first or below the last.
      HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.subtitle_color),
      )
      CustomMenuButton.MenuButton(
        modifier = Modifier.setSemanticsTag("id_drawer_menu_item_about"),
        text = stringResource(R.string.menu_item_about),
        isSelected = false,
        icon = CustomMenuButtonIcon(R.drawable.about_icon, R.color.menu_icon_tint),
        message = aboutAction,
      )
    }
  }
}
