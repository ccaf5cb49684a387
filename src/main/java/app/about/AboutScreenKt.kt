package app.about


import com.brivofen.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.icons.AppLogoIcon
import ui.inputcontrols.CustomButton
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AboutColors
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import java.util.Calendar
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.viewmodel.defaultExtras
import about.AboutOpened
import about.AboutRateClicked
import about.AboutShareClicked

@Composable
fun AboutRoute(
    navController: NavHostController,
    isAboutUs: Boolean
) {
    val storeOwner = LocalViewModelStoreOwner.current // Get the current ViewModelStoreOwner
    // LocalViewModelStoreOwner.current is nullable. Without an owner this throws
    // IllegalStateException instead of creating a view model with no store.
    checkNotNull(storeOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }

    // The creation extras are built from the same owner that will hold the view model.
    val creationExtras = defaultExtras(storeOwner)

    val diamondScope = currentKoinScope() // Get the current DI scope

    // The flag is read once: the route clears it on the opening entry after the first composition
    // (NavBackStackActions 4), and the screen keeps the layout it opened with.
    val openedAsAboutUs = remember { isAboutUs }

    // Obtain the ViewModel using the helper function
    val aboutViewModel = koinViewModel<AboutViewModel>(
        viewModelStoreOwner = storeOwner, // Pass the ViewModelStoreOwner
        extras = creationExtras, // Pass the creation extras
        scope = diamondScope // Pass the DI scope
    )

    // The content lambda receives the state, which holds the version, and the event handler, and
    // hands the version and three navigation callbacks to the container.
    NavHostHelper.Host(
        navController = navController, // Pass the NavHostController
        viewModel = aboutViewModel // Pass the initialized AboutViewModel
    ) { screenState, onEvent ->
        AboutScreenContainer(
            screenState.value?.appVersion.orEmpty(),
            openedAsAboutUs,
            { onEvent(AboutOpened) },
            { onEvent(AboutRateClicked) },
            { onEvent(AboutShareClicked) }
        ) // Render the AboutScreenContainer
    }
}

/**
 * This picks one of two layouts from isAboutUs and passes the same version and callbacks to either
 * one.
 */
@Composable
fun AboutScreenContainer(
    version: String,
    isAboutUs: Boolean,
    onBackClick: () -> Unit, // Lambda for back navigation
    onPrivacyClick: () -> Unit, // Lambda for navigating to privacy screen
    onTermsClick: () -> Unit // Lambda for navigating to terms screen
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Both variants use the same semantics tags, so UI tests find elements the same way
        // whichever screen is shown. They differ in title, toolbar colour, privacy label and logo
        // text size.
        if(isAboutUs){
            AboutUsScreen(version, onBackClick, onPrivacyClick, onTermsClick)
        }else{
            AboutScreen(version, onBackClick, onPrivacyClick, onTermsClick)
        }
    }
}
/**
 * This variant uses the about-us title, the screenBackground_0 toolbar colour,
 * AboutColors.logoTextSize and the about_us privacy label.
 */
@Composable
fun AboutUsScreen(
    version: String,
    onBackClick: () -> Unit, // Lambda for back navigation
    onPrivacyClick: () -> Unit, // Lambda for navigating to privacy screen
    onTermsClick: () -> Unit // Lambda for navigating to terms screen
) {
    // The status-bar inset is applied on the outer column, so the toolbar starts below the status
    // bar. Each inner column handles the bottom inset itself.
    Column(
        modifier = Modifier
            .setSemanticsTag("id_about_view_root") // Set root tag
            .windowInsetsPadding(WindowInsets.statusBars), // Add padding for status bar insets
        verticalArrangement = Arrangement.Top, // Arrange elements from top
        horizontalAlignment = Alignment.Start // Align elements to the start
    ) {
        NavigationBar(
            item = WithTitleRes(
                "id_about_view_toolbar_view", // Tag for toolbar
                R.string.about_us_page_title, // Title resource
                style = AppTypography.mediumSubheadMediumSecondaryTextStyle // Font for title
            ),
            icon = NavigationIcon(
                testId = "id_about_view_toolbar_back", // Tag for back button
                resource = R.drawable.vector_ic_arrow_back_24px, // Back icon resource
                color = R.color.neutral52, // Inactive color
                action = onBackClick // Back navigation handler
            ),
            backgroundColorRes = R.color.screenBackground_0 // Toolbar background color
        )

        // The background is applied before the navigation-bar inset padding, so the colour also
        // fills the inset area while the children stay clear of it. weight(1f) gives this column
        // all the height left below the toolbar.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.screenBackground_0)) // Set background color
                .fillMaxWidth() // Fill maximum width
                .weight(1f) // Take up remaining space
                .setSemanticsTag("id_about_view_logo_layout") // Set tag for logo layout
                .windowInsetsPadding(WindowInsets.navigationBars), // Add padding for navigation bars
            verticalArrangement = Arrangement.Top, // Arrange elements from top
            horizontalAlignment = Alignment.Start // Align elements to the start
        ) {
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
            // contentDescription is null, so accessibility services treat the logo as decorative;
            // the text row below carries the name. The padding comes after fillMaxWidth, so it
            // shrinks the drawn image inside the full-width slot.
            Image(
                imageVector = AppLogoIcon.AppLogo, // App logo icon
                contentDescription = null, // No content description
                modifier = Modifier
                    .weight(1f) // Take up remaining space
                    .fillMaxWidth() // Fill maximum width
                    .align(alignment = Alignment.CenterHorizontally) // Center horizontally
                    .setSemanticsTag("id_about_view_iv_logo") // Set tag for logo image
                    .padding(horizontal = Dimens.logoPadding) // Apply horizontal padding

            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium)) // Add medium spacing
            Row(
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .setSemanticsTag("id_about_view_iv_logo_text"), // Set tag for logo text row
                horizontalArrangement = Arrangement.Center, // Center elements horizontally
                verticalAlignment = Alignment.CenterVertically // Center elements vertically
            ) {
                // The trailing space in "NOVA " is the only gap between the two words, because the
                // Row adds no spacing. CenterVertically lines up the two Texts despite their
                // slightly different line heights.
                Text(
                    text = "NOVA ", // First part of the logo text
                    color = colorResource(id = R.color.light_white), // Text color
                    fontSize = AboutColors.logoTextSize, // Font size
                    fontWeight = FontWeight.Bold, // Bold font weight
                    fontFamily = AppTypography.appFontFamily, // App font family
                    lineHeight = 31.4.sp // Line height
                )
                Text(
                    text = "GATE", // Second part of the logo text
                    color = colorResource(id = R.color.subscribed_blue), // Text color
                    fontSize = AboutColors.logoTextSize, // Font size
                    fontWeight = FontWeight.Bold, // Bold font weight
                    fontFamily = AppTypography.appFontFamily, // App font family
                    lineHeight = 31.sp // Line height
                )
            }
            Spacer(modifier = Modifier.height(Dimens.versionSpacing)) // Add version spacing
            // R.string.title_version is formatted with the version string passed down from the
            // view model.
            Text(
                text = stringResource(R.string.title_version, version), // Version text with resource
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .setSemanticsTag("id_about_view_button_tv_version_name") // Set tag for version text
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                color = colorResource(id = R.color.neutral55), // Text color
                textAlign = TextAlign.Center, // Center text
                style = AppTypography.smallHeadlineRegularTextStyle // Typography style
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium)) // Add medium spacing
            CustomButton(
                tag = "id_about_view_button_privacy", // Tag for privacy button
                text = stringResource(R.string.about_us_privacy_item_text), // Button text
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                onClick = onPrivacyClick // Click handler for privacy navigation
            )
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
            CustomButton(
                tag = "id_about_view_button_terms", // Tag for terms button
                text = stringResource(R.string.feedback_page_horizontal_view_terms_item_text), // Button text
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                onClick = onTermsClick // Click handler for terms navigation
            )
            Spacer(modifier = Modifier.weight(1f)) // Take up remaining space
            // The year comes from the device clock and default time zone. It is read again on
            // every recomposition and passed as an Int argument to the format string.
            Text(
                text = stringResource(
                    R.string.title_copyright,
                    Calendar.getInstance().get(Calendar.YEAR)
                ),
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                color = colorResource(id = R.color.neutral55), // Text color
                textAlign = TextAlign.Center, // Center text
                style = AppTypography.smallBodyRegularTextStyle // Typography style
            )
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
        }
    }
}
/**
 * This variant uses the title_about title, the neutral39 toolbar colour, a fixed logo text size
 * and the feedback-page privacy label.
 */
@Composable
fun AboutScreen(
    version: String,
    onBackClick: () -> Unit, // Lambda for back navigation
    onPrivacyClick: () -> Unit, // Lambda for navigating to privacy screen
    onTermsClick: () -> Unit // Lambda for navigating to terms screen
) {
    val configuration = LocalConfiguration.current // Get current configuration for screen size
    val screenHeight = configuration.screenHeightDp.dp // Convert screen height to Dp

    // Status-bar insets are applied here so the toolbar is not drawn under the status bar.
    Column(
        modifier = Modifier
            .setSemanticsTag("id_about_view_root") // Set root tag
            .windowInsetsPadding(WindowInsets.statusBars), // Add padding for status bar insets
        verticalArrangement = Arrangement.Top, // Arrange elements from top
        horizontalAlignment = Alignment.Start // Align elements to the start
    ) {
        NavigationBar(
            item = WithTitleRes("id_about_view_toolbar_view", R.string.title_about), // Title resource
            icon = NavigationIcon(
                testId = "id_about_view_toolbar_back", // Tag for back button
                resource = R.drawable.vector_ic_arrow_back_24px, // Back icon resource
                color = R.color.neutral52, // Inactive color
                action = onBackClick // Back navigation handler
            ),
            backgroundColorRes = R.color.neutral39 // Toolbar background color
        )
        // The background comes before the inset padding, so it also paints under the navigation
        // bar. weight(1f) makes this column take the height remaining under the toolbar.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.screenBackground_0)) // Set background color
                .fillMaxWidth() // Fill maximum width
                .weight(1f) // Take up remaining space
                .setSemanticsTag("id_about_view_logo_layout") // Set tag for logo layout
                .windowInsetsPadding(WindowInsets.navigationBars), // Add padding for navigation bars
            verticalArrangement = Arrangement.Top, // Arrange elements from top
            horizontalAlignment = Alignment.Start // Align elements to the start
        ) {
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
            // The logo has no content description, so it is decorative for accessibility. Its
            // weight ties its height to the bottom spacer's share.
            Image(
                imageVector = AppLogoIcon.AppLogo, // App logo icon
                contentDescription = null, // No content description
                modifier = Modifier
                    .weight(1f) // Take up remaining space
                    .fillMaxWidth() // Fill maximum width
                    .align(alignment = Alignment.CenterHorizontally) // Center horizontally
                    .setSemanticsTag("id_about_view_iv_logo") // Set tag for logo image
                    .padding(horizontal = Dimens.logoPadding) // Apply horizontal padding

            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium)) // Add medium spacing
            Row(
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .setSemanticsTag("id_about_view_iv_logo_text"), // Set tag for logo text row
                horizontalArrangement = Arrangement.Center, // Center elements horizontally
                verticalAlignment = Alignment.CenterVertically // Center elements vertically
            ) {
                // The trailing space separates the two words, since the Row sets no spacing of its
                // own. The size is fixed at 26.sp here rather than taken from
                // AboutColors.logoTextSize as in AboutUsScreen.
                Text(
                    text = "NOVA ", // First part of the logo text
                    color = colorResource(id = R.color.light_white), // Text color
                    fontSize = 26.sp, // Font size
                    fontWeight = FontWeight.Bold, // Bold font weight
                    fontFamily = AppTypography.appFontFamily, // App font family
                    lineHeight = 31.4.sp // Line height
                )
                Text(
                    text = "GATE", // Second part of the logo text
                    color = colorResource(id = R.color.subscribed_blue), // Text color
                    fontSize = 26.sp, // Font size
                    fontWeight = FontWeight.Bold, // Bold font weight
                    fontFamily = AppTypography.appFontFamily, // App font family
                    lineHeight = 31.sp // Line height
                )
            }
            Spacer(modifier = Modifier.height(Dimens.versionSpacing)) // Add version spacing
            // The version string fills the placeholder in R.string.title_version.
            Text(
                text = stringResource(R.string.title_version, version), // Version text with resource
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .setSemanticsTag("id_about_view_button_tv_version_name") // Set tag for version text
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                color = colorResource(id = R.color.neutral55), // Text color
                textAlign = TextAlign.Center, // Center text
                style = AppTypography.smallHeadlineRegularTextStyle // Typography style
            )
            Spacer(modifier = Modifier.height(Dimens.spacingMedium)) // Add medium spacing
            CustomButton(
                tag = "id_about_view_button_privacy", // Tag for privacy button
                text = stringResource(R.string.feedback_page_horizontal_view_policy_item_text), // Button text
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                onClick = onPrivacyClick // Click handler for privacy navigation
            )
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
            CustomButton(
                tag = "id_about_view_button_terms", // Tag for terms button
                text = stringResource(R.string.feedback_page_horizontal_view_terms_item_text), // Button text
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                onClick = onTermsClick // Click handler for terms navigation
            )
            Spacer(modifier = Modifier.weight(1f)) // Take up remaining space
            Text(
                text = stringResource(
                    R.string.title_copyright,
                    Calendar.getInstance().get(Calendar.YEAR)
                ),
                modifier = Modifier
                    .fillMaxWidth() // Fill maximum width
                    .padding(horizontal = Dimens.horizontalPadding), // Apply horizontal padding
                color = colorResource(id = R.color.neutral55), // Text color
                textAlign = TextAlign.Center, // Center text
                style = AppTypography.smallBodyRegularTextStyle // Typography style
            )
            Spacer(modifier = Modifier.height(Dimens.spacingLarge)) // Add large spacing
        }
    }
}
