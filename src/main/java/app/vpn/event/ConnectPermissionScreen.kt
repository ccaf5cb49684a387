/*
 * Shows the connection-permission screen and turns its user actions into view-model events.
 * ConnectPermissionScreen gets ConnectPermissionViewModel from Koin, hands it to
 * NavHostHelper.Host, and builds five callbacks that each send one event through the host's
 * onEvent. ConnectPermissionLayout only draws the content and calls whichever callback the user
 * triggers. Back and the alert's cancel both send CloseEvent(false), and the alert's OK sends
 * CloseEvent(true). The terms and policy links send RefreshEvent and RetryEvent, which the view
 * model turns into web-page navigation.
 */
package app.vpn.event

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.TermsAndPolicy
import app.ui.screens.WithTitle
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.vpn.alert.VpnAlert
import com.brivofen.R
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConnectPermissionScreen(navController: NavHostController) {
    val viewModel = koinViewModel<ConnectPermissionViewModel>()
    // The content lambda ignores its first parameter and uses only the event sender.
    NavHostHelper.Host(navController, viewModel) { _, onEvent ->
        Box(
            modifier = Modifier.background(colorResource(R.color.color_bg_primary)).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Each callback is remembered against onEvent, so the same lambda instance is passed
            // down on every recomposition until onEvent itself changes. Back and the alert's
            // dismiss both report that permission should not be asked for again.
            val onLocationsBack = remember(onEvent)  { { onEvent(CloseEvent(false)) } }
            val onLocationsAlertDismiss = remember(onEvent)  { { onEvent(CloseEvent(false)) } }
            val onLocationsAlertConfirm = remember(onEvent)  { { onEvent(CloseEvent(true)) } }
            // Terms maps to RefreshEvent and policy maps to RetryEvent. The view model depends on
            // this exact pairing to open the terms page and the policy page respectively.
            val onLocationsTermsClick = remember(onEvent)  { { onEvent(RefreshEvent) } }
            val onLocationsPolicyClick = remember(onEvent)  { { onEvent(RetryEvent) } }
            ConnectPermissionLayout(
                onBack = onLocationsBack,
                onAlertDismiss = onLocationsAlertDismiss,
                onAlertConfirm = onLocationsAlertConfirm,
                onTermsClick = onLocationsTermsClick,
                onPolicyClick = onLocationsPolicyClick,
            )
        }
    }
}

@Composable
fun ConnectPermissionLayout(
    onBack: () -> Unit,
    onAlertDismiss: () -> Unit,
    onAlertConfirm: () -> Unit,
    onTermsClick: () -> Unit,
    onPolicyClick: () -> Unit,
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp

    // Pads by the system bar insets so the content stays clear of the status and navigation bars;
    // the background repeats the outer Box colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_bg_primary))
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The toolbar has an empty title and a single back icon that calls onBack.
        NavigationBar(
            item = WithTitle(
                testId = "id_connect_permission_toolbar_title",
                title = ""
            ),
            icon = NavigationIcon(
                testId = "id_connect_permission_toolbar_back",
                resource = R.drawable.icon_back,
                color = R.color.color_btn_icon_primary_white,
                action = onBack
            ),
            backgroundColorRes = R.color.color_bg_primary
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        Text(
            text = stringResource(R.string.connection_permission_title),
            modifier = Modifier.setSemanticsTag("id_connect_permission_title").padding(horizontal = Dimens.horizontalPadding),
            color = colorResource(R.color.color_text_primary),
            textAlign = TextAlign.Center,
            style = AppTypography.mediumDisplayBoldTextStyle
        )
        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        Text(
            text = stringResource(R.string.connection_permission_description),
            modifier = Modifier.setSemanticsTag("id_connect_permission_description").padding(horizontal = Dimens.horizontalPadding),
            color = colorResource(R.color.color_text_secondary),
            textAlign = TextAlign.Center,
            style = AppTypography.smallTitleRegularTextStyle
        )

        Spacer(modifier = Modifier.height(Dimens.sectionSpacing))

        // OK confirms and cancel dismisses, which the screen maps to CloseEvent(true) and
        // CloseEvent(false).
        VpnAlert(
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            onOkClick = onAlertConfirm,
            onCancelClick = onAlertDismiss
        )

        // The image is decorative, so it has no content description. Alignment.End overrides the
        // column's centre alignment for this child only.
        Icon(
            painter = painterResource(R.drawable.img_location),
            contentDescription = null,
            modifier = Modifier.align(Alignment.End).padding(top = Dimens.horizontalPadding, end = Dimens.iconEndPadding).size(Dimens.iconSize),
            tint = colorResource(R.color.color_icon_accent)
        )

        // This weighted spacer takes all the remaining height, which pushes the terms and policy
        // links to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        TermsAndPolicy(
            termsClick = onTermsClick,
            policyClick = onPolicyClick
        )
    }
}
