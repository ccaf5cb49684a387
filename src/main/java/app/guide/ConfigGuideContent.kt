/*
 * Renders a height-capped guide panel: a header card with an image and title, a scrollable list of
 * guide steps, and a continue button that calls onClose. The list's scroll state drives two
 * things: a derived flag that shows a back-to-top overlay once the list has scrolled past its
 * first item, and a collected flow that writes the at-top flag into local state. The list box is
 * weighted without forced fill, so the list can shrink to its content while still leaving room for
 * the button.
 */
package app.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.drawing.BottomAlignedOverlay
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.uikit.R as CoreUiR
import app.translations.R as TransR
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton

@Composable
fun ConfigGuideContent(onClose: () -> Unit) {
    val listState = rememberLazyListState()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every change of
    // the first visible index.
    val showBackToTop = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // Caps the panel at 95% of screen height, for example 800 dp gives 760 dp, so some screen
    // stays visible above it.
    val maxSheetHeight = (screenHeight * 0.95f).dp

    Column(
        modifier = Modifier
            .heightIn(max = maxSheetHeight)
            .fillMaxWidth()
            .padding(
                start = Dimens.padding,
                top = 0.dp,
                end = Dimens.padding,
                bottom = Dimens.padding,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Spacer(Modifier.height(Dimens.padding))
        // Header card with rounded corners; the image and the title share this Box, so the title
        // is drawn over the image.
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(colorResource(id = CoreUiR.color.field_background))
        ) {
            Image(
                painter = painterResource(id = CoreUiR.drawable.ic_premium_features_view_image_planet),
                contentDescription = null,
                // Mirrored horizontally in right-to-left layouts
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .scale(scaleX = if (isRtl) -1f else 1f, scaleY = 1f)
                    .setSemanticsTag("id_premium_features_view_image_planet"),
            )

            Text(
                text = stringResource(TransR.string.guide_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.titlePadding)
                    .setSemanticsTag("id_guide_config_title"),
                color = colorResource(CoreUiR.color.text_text_black),
                style = AppTypography.mediumTitleBoldTextStyle,
            )
        }

        // Starts as true because the list opens at its top, before the flow below emits.
        val isBackToTopVisible = remember { mutableStateOf(true) }

        // Keyed on listState, so the collector restarts only if the state object changes; it sets
        // the flag to true only while item 0 is the first visible item.
        LaunchedEffect(listState) {
            snapshotFlow { listState.firstVisibleItemIndex }
                .collect { isBackToTopVisible.value = it == 0 }
        }

        // weight(1f, false) gives the list at most the space left after the header and button are
        // measured, without forcing it to fill that space, so a short list does not push the
        // button down.
        Box(
            Modifier.fillMaxWidth().weight(1f, false),
            contentAlignment = Alignment.TopStart
        ) {

            LazyColumn(
                state = listState,
            ) {
                guideSteps()
            }

            // Reads the derived flag, so the overlay appears only after item 0 has scrolled out of
            // first position; it is handed the same listState as the list.
            if (showBackToTop.value) {
                BottomAlignedOverlay(
                    listState = listState,
                    modifier = Modifier.align(Alignment.CenterEnd),
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The button's click is the only path to onClose in this panel.
            CustomButton(
                tag = "id_guide_button_continue",
                text = stringResource(TransR.string.guide_button_continue),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacingTop),
                colors = ButtonStyle,
                onClick = onClose,
            )
        }
    }
}
