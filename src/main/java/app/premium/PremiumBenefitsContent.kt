/*
 * Builds a premium upsell screen: a header card with a badge and title, one fixed comparison row,
 * a scrollable list of features, and two action buttons. The list's scroll state drives two
 * overlays: a bottom fade gradient, set by a collected snapshotFlow, and BottomAlignedOverlay, set
 * through derivedStateOf. The outer column is capped at 90% of screen height, and the list takes
 * only the space left over, so the buttons stay visible. The primary button closes the screen
 * before it calls onButtonClick.
 */
package app.premium

import app.R
import app.drawer.FeatureTextIds
import app.helpers.setSemanticsTag
import app.ui.drawing.BottomAlignedOverlay
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle

@Composable
fun PremiumBenefitsContent(
    onButtonClick: () -> Unit,
    onClose: () -> Unit,
    isHighlighted: Boolean
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // derivedStateOf recomposes readers only when canScrollForward flips between true and false,
    // not on every change in scroll offset.
    val showBottom by remember { derivedStateOf { listState.canScrollForward } }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp
    // screenHeightDp is already in dp, so a height of 800 gives a cap of 720.dp.
    val maxHeightModifier = Modifier.heightIn(max = (screenHeight * 0.9f).dp)
    // Starts true so the gradient shows before the first emission; the effect below then sets the
    // real value.
    var showGradient by remember { mutableStateOf(true) }

    // Keyed on listState, so the collector restarts only if the state object changes; snapshotFlow
    // emits only when canScrollForward changes value.
    LaunchedEffect(listState) {
        snapshotFlow { listState.canScrollForward }
            .collect { canScroll ->
                showGradient = if (canScroll) {
                    true // still more content → show gradient
                } else {
                    false // reached end → hide gradient
                }
            }
    }


    Column(
        Modifier
            .background(colorResource(R.color.background))
            .then(maxHeightModifier)
            .fillMaxWidth()
            .padding(start = Dimens.padding, end = Dimens.padding, bottom = Dimens.padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(Dimens.spacing))

        // Header
        Box(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(colorResource(R.color.primary_30)),
            contentAlignment = Alignment.TopStart
        ) {
            // Pinned to the bottom-end corner and mirrored horizontally in RTL through a -1 x
            // scale, so the artwork faces the same way relative to the layout direction.
            Image(
                painterResource(R.drawable.bg_upgrade),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .scale(if (isRtl) -1f else 1f, 1f)
                    .setSemanticsTag("id_premium_features_view_image_planet")
            )
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(Dimens.padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PremiumBenefitsBadge(text = stringResource(R.string.premium_features))
                Text(
                    stringResource(R.string.upgrade_pro),
                    modifier = Modifier
                        .padding(top = Dimens.spacing)
                        .setSemanticsTag("id_premium_features_view_tv_title"),
                    color = colorResource(R.color.secondary_80),
                    style = AppTypography.mediumDisplayBoldTextStyle
                )
            }
        }
        // A fixed row with an empty description that compares the free and premium text; its
        // testId has no index suffix, unlike the list rows.
        PremiumBenefitItem(
            textDescription = "",
            textFree = stringResource(R.string.url_compress_minify),
            textPremium = stringResource(R.string.rule_based_url_processing_system),
            testId = "id_premium_features_view_tv_feature_",
            compact = isHighlighted
        )

        HorizontalDivider(
            Modifier.fillMaxWidth(),
            color = colorResource(R.color.primary_30)
        )

        // weight(1f, fill = false) makes Column measure this box after the unweighted buttons
        // below, so it gets only the height left under the 90% cap and can be shorter than that
        // when there are few items.
        Box(
            Modifier.fillMaxWidth().weight(1f, fill = false),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered per isHighlighted, so LazyColumn gets the same builder lambda across
            // recompositions; each time the lambda runs, it copies FeatureTextIds.items into a
            // fresh list.
            val listItems: LazyListScope.() -> Unit = remember(isHighlighted) {
                {
                    val features = ArrayList<Any?>().apply {
                        FeatureTextIds.items.forEach { add(it) }
                    }
                    val itemContent = PremiumFeatureItemContent(
                        items = features,
                        isHighlighted = isHighlighted
                    )
                    // Each row delegates to PremiumFeatureItemContent.invoke through with(), so
                    // that call gets the LazyItemScope receiver; the contentType callback reads
                    // the same list.
                    items(
                        count = features.size,
                        contentType = IndexCallbackAdapter(features, 0)
                    ) { index ->
                        with(itemContent) { invoke(index) }
                    }
                }
            }


            LazyColumn(
                state = listState,
                content = listItems
            )

            // Fades from transparent to white over overlayHeight at the bottom edge while more
            // rows lie below, and disappears once the end is reached.
            if (showGradient) {
                Box(
                    modifier = Modifier
                        .height(Dimens.overlayHeight)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color.White.copy(alpha = 0f),
                                    Color.White
                                )
                            )
                        )
                        .align(Alignment.BottomStart)
                )
            }

            // Shown while the list can scroll further, or always when isHighlighted is true, even
            // at the end of the list.
            if (showBottom || isHighlighted) {
                BottomAlignedOverlay(
                    listState = listState,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Remembered so the button gets a stable lambda until scope or either callback
            // changes; inside the launched coroutine, onClose runs before onButtonClick.
            val CallBtn: () -> Unit = remember(scope, onClose, onButtonClick) {
                {
                    scope.launch { onClose(); onButtonClick() }
                }
            }
            CustomButton(
                text = stringResource(R.string.get_free),
                tag = "id_premium_features_view_button_get_premium",
                onClick = CallBtn,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.padding),
                colors = ButtonStyle,
                size = ButtonSize.LARGE
            )
            // The secondary button only dismisses the screen and does not start the premium flow.
            CustomButton(
                text = stringResource(R.string.continue_as_free_user),
                tag = "id_premium_features_view_button_free",
                onClick = onClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.topPadding),
                colors = DangerButtonStyle
            )
        }
    }
}
