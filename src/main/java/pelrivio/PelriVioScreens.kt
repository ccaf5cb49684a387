/*
 * Renders a consent policy screen and connects it to navigation. PolicyScreen lays out a logo, a
 * close icon, a title, a description and an agree button, and reports taps only through its two
 * callbacks. PolicyScreenContainer places it on a coloured background box.
 * PrivacyBottonSheetScreen gets PolicyViewModel from Koin and turns those callbacks into
 * OnBackClick and OnAcceptClick events for NavHostHelper.Host. Taps travel upward as lambdas, and
 * none of these composables keeps any state of its own.
 */
package pelrivio


import com.brivofen.R
import app.executor.NavHostHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.helpers.setSemanticsTag
import app.icons.ClearIcon
import app.policy.OnAcceptClick
import app.policy.OnBackClick
import app.policy.PolicyViewModel
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import org.koin.androidx.compose.koinViewModel
import ui.inputcontrols.CustomButton

/**
 * Stateless layout: every user action leaves through onClose or onAgree, so the caller decides
 * what closing or agreeing does.
 */
@Composable
fun PolicyScreen(
    onClose: () -> Unit,
    onAgree: () -> Unit,
) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // Padding for the system bar insets keeps the logo row and the bottom button clear of the
    // status and navigation bars, and content stacks from the top with start alignment.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Logo & Close button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.p),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The null contentDescription marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.application_logo),
                contentDescription = null,
                modifier = Modifier.height(Dimens.J)
            )

            // Because clickable comes before padding, the touch target covers the padding around
            // the icon as well as the icon itself. The semantics tag is the only identifier on
            // this control, since contentDescription is null.
            Icon(
                imageVector = ClearIcon.ClearIcon,
                contentDescription = null,
                modifier = Modifier
                    .clickable { onClose() }
                    .padding(Dimens.l)
                    .size(Dimens.u)
                    .setSemanticsTag("id_consent_close_button"),
                tint = colorResource(R.color.oxford_blue),
            )
        }

        Spacer(Modifier.height(Dimens.r))

        Text(
            text = stringResource(R.string.consent_policy_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.p)
                .setSemanticsTag("id_consent_title"),
            color = colorResource(R.color.oxford_blue_90),
            style = AppTypography.mediumTitleBoldTextStyle,
        )

        Spacer(Modifier.height(Dimens.r))

        // weight(1f) gives the description all the height left after the fixed-size items, which
        // pushes the agree button to the bottom of the screen.
        Text(
            text = stringResource(R.string.consent_policy_description),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = Dimens.p)
                .setSemanticsTag("id_consent_description"),
            color = colorResource(R.color.oxford_blue_70),
            style = AppTypography.smallHeadlineRegularTextStyle,
        )

        // onAgree is passed straight through as the click handler, and the tag string works as a
        // test id like the other semantics tags.
        CustomButton(
            tag = "id_consent_agree_button",
            text = stringResource(R.string.consent_policy_agree),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.p),
            onClick = onAgree,
        )

        // Adds a bottom gap below the button's own padding.
        Spacer(Modifier.height(Dimens.p))
    }
}

/**
 * Wraps the screen in a full-width box painted with oxford_blue_100 and centres it. The callbacks
 * pass through unchanged.
 */
@Composable
fun PolicyScreenContainer(
    onClose: () -> Unit,
    onAgree: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.oxford_blue_100))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        PolicyScreen(
            onClose = onClose,
            onAgree = onAgree,
        )
    }
}

@Composable
fun PrivacyBottonSheetScreen(
    navController: NavHostController,
) {
    // The view model comes from Koin during composition. The content lambda ignores its first
    // argument and uses onEvent to map close to OnBackClick and agree to OnAcceptClick, so the
    // screen itself performs no navigation.
    NavHostHelper.Host(
        navController = navController,
        viewModel = koinViewModel<PolicyViewModel>(),
        content = { _, onEvent ->
            PolicyScreenContainer(
                onClose = { onEvent(OnBackClick) },
                onAgree = { onEvent(OnAcceptClick) },
            )
        }
    )
}

/**
 * Nav-graph entry of the consent variant: the bottom-sheet policy screen bound to PolicyViewModel.
 */
@Composable
fun PelriVioScreen(navController: NavHostController) {
    // Delegates directly, so both entry points show the same screen for a given controller.
    PrivacyBottonSheetScreen(navController)
}
