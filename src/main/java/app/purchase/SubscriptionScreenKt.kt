/*
 * Builds a subscription paywall screen in Jetpack Compose and connects it to PaywallViewModel. The
 * navigation-level SubscriptionScreen reads the view model's checkout state. While that state is
 * null it passes on an empty plan list and the FREE_APK flavor, and it turns each click into a
 * view-model event. SubscriptionScreenContainer only wraps the content in a background Box. The
 * parameterized SubscriptionScreen lays out the toolbar, plan cards, a flavor-dependent warning,
 * the benefit list, terms text and two link buttons. Data moves down through parameters, and user
 * actions come back up through callbacks.
 */
@file:JvmName("SubscriptionScreenKt")

package app.purchase

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.drawer.FeatureTextIds
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.premium.PremiumBenefitItem
import com.brivofen.globalconfig.build.FlavorBuildType
import org.koin.compose.viewmodel.koinViewModel
import com.brivofen.feature.subscription.presentation.components.SubscriptionPlateComponent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import subscription.googleplay.SubscriptionGooglePlayItem
import ui.inputcontrols.ClickAction
import ui.inputcontrols.CenteredCircularProgressIndicator
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import com.brivofen.R

/**
 * Gets PaywallViewModel from Koin and lets NavHostHelper.Host supply the screen state and the
 * onEvent sink that every callback below feeds.
 */
@Composable
fun SubscriptionScreen(navController: NavHostController) {

    // The paywall's state gives the plans and the build flavor; every click goes to the view
    // model as one of its events.
    NavHostHelper.Host(
        navController,
        koinViewModel<PaywallViewModel>(),
    ) { screenState, onEvent ->
        val checkout = screenState.value()
        // When screenState.value() returns null, the plans are empty, so the content shows a
        // spinner, and FREE_APK hides the warning row. The back arrow sends RetryEvent. onAction
        // casts both arguments to String before building OnPurchaseButtonClick, so a non-String id
        // or token throws ClassCastException.
        SubscriptionScreenContainer(
            plans = checkout?.offers ?: persistentListOf(),
            buildType = checkout?.flavorBuildType ?: FlavorBuildType.FREE_APK,
            onBackClick = { onEvent(RetryEvent) },
            onAction = { id, offerToken -> onEvent(OnPurchaseButtonClick(id as String, offerToken as String)) },
            onPrivacyClick = { onEvent(OpenPrivacyEvent) },
            onTermsClick = { onEvent(OpenTermsEvent) },
        )
        // Composed next to the screen with the same possibly null checkout and the raw onEvent, so
        // the dialog's own actions do not pass through the lambdas above.
        VerificationFailureDialog(checkout, onEvent)
    }
}

/**
 * Stateless layout: everything shown comes from its parameters and resources, and every
 * interaction is reported only through the callbacks, so it can be composed without a view model.
 */
@Composable
fun SubscriptionScreen(
    plans: ImmutableList<SubscriptionData>,
    buildType: FlavorBuildType,
    onBackClick: ClickAction,
    onAction: Function2<Any, Any, Unit>,
    onPrivacyClick: ClickAction,
    onTermsClick: ClickAction
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp // dp dimensions
    // The outer column fills the screen and pads for the system bars; the toolbar stays fixed
    // while only the inner column below scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.background))
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The string ids passed here and to later items act as semantics tags for locating
        // elements; the back icon calls onBackClick.
        NavigationBar(
            item = WithTitleRes("id_subscription_toolbar_title", R.string.vip),
            icon = NavigationIcon(
                "id_subscription_toolbar_back",
                R.drawable.nav_icon_arrow_back_24,
                R.color.secondary_label,
                onBackClick
            ),
            backgroundColorRes = R.color.background,
        )

        val scrollState = rememberScrollState()  // Track the scroll state
        // remember keyed on plans returns the same list and is recomputed only when a different
        // plans instance arrives.
        val currentPlans = remember(plans) { plans }
        // weight(1f) gives the scrolling body whatever height the toolbar leaves. verticalScroll
        // comes after padding, so the padding stays outside the scrolled content.
        Column(
            modifier = Modifier
                .weight(1f) // Fills the remaining space and takes weight 1
                .fillMaxWidth() // Fill the maximum width
                .animateContentSize()  // Animate size change when content changes
                .padding(
                    start = Dimens.horizontalPadding,
                    end = Dimens.horizontalPadding,
                    bottom = Dimens.horizontalPadding
                )
                .verticalScroll(scrollState),// Apply vertical scroll to the Column
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            var modifier = Modifier
                .padding(
                    top = Dimens.mediumSpace,
                    start = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                )
                .then(Modifier)
            // The tag is added on top of the top-padded modifier built just above, so the hint
            // text gets both.
            modifier = modifier.setSemanticsTag("id_subscription_item_view_hint")
            Text(
                text = stringResource(id = R.string.pro_hint),
                modifier = modifier,
                color = colorResource(id = R.color.primary),
                style = AppTypography.smallHeadlineRegularTextStyle
            )
            Spacer(Modifier.height(Dimens.largeSpace))
            // With no plans, a spinner takes the place of the plan list, while the rest of the
            // page still renders below it.
            if (currentPlans.isNotEmpty()) {
                // The third plan (index 2) is the reference price for every card's saving
                // percentage. A non-empty list must therefore hold at least three entries, or
                // plans[2] throws IndexOutOfBoundsException.
                val monthPlan = remember(plans) {
                    plans[2]
                }
                // The same string resource is the offer token for every plan, so clicks differ
                // only by subscription.id.
                val defaultOfferToken = stringResource(id = R.string.default_offer_token)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A spacer goes before every card except the first, so gaps appear only
                    // between cards.
                    currentPlans.forEachIndexed { index, subscription ->
                        if (index > 0) {
                            Spacer(Modifier.height(Dimens.smallSpace))
                        }
                        // Saving in percent against the price of monthPlan
                        if (buildType == FlavorBuildType.PLAY_MARKET) {
                            // Play flavor: 100 - profitPrice / 4 / reference price * 100, then
                            // toInt truncates toward zero. With decimal prices, profitPrice 8.0
                            // and a reference price of 10.0 give 100 - 0.2 * 100 = 80.
                            SubscriptionGooglePlayItem(
                                subscription.titleType,
                                subscription.price,
                                subscription.profitPrice,
                                subscription.currency,
                                (100.0 - subscription.profitPrice / 4 / monthPlan.price * 100.0)
                                    .toInt(),
                                onClick = {
                                    onAction(subscription.id, defaultOfferToken)
                                }
                            )
                        } else {
                            // Other flavors use the same formula without the division by 4 and
                            // also receive buildType. With decimal prices, profitPrice 8.0 against
                            // 10.0 gives 100 - 80 = 20, and a profitPrice above the reference
                            // price yields a negative value.
                            SubscriptionPlateComponent(
                                subscription.titleType,
                                subscription.price,
                                subscription.profitPrice,
                                subscription.currency,
                                (
                                    100.0 - subscription.profitPrice / monthPlan.price * 100.0
                                ).toInt(),
                                buildType,
                                onClick = {
                                    onAction(subscription.id, defaultOfferToken)
                                })
                        }
                    }
                }
            } else {
                CenteredCircularProgressIndicator()
            }
            Spacer(Modifier.height(Dimens.largeSpace))
            // The in-app purchase warning row and its trailing spacer appear for every flavor
            // except FREE_APK.
            if (buildType != FlavorBuildType.FREE_APK) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .clip(RoundedCornerShape(Dimens.cornerRadius))
                        .background(colorResource(id = R.color.background_element_secondary))
                        .padding(
                            horizontal = Dimens.horizontalPadding,
                            vertical = Dimens.verticalPadding,
                        ),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_icon_other_discount_filled),
                        contentDescription = null,
                        Modifier
                            .size(Dimens.mediumSpace),
                        colorResource(
                            id = R.color.secondary_label
                        )
                    )
                    Text(
                        text = stringResource(id = R.string.purchase_item_view_iap_warning),
                        Modifier.padding(start = Dimens.iconGap),
                        color = colorResource(
                            id = R.color.label
                        ),
                        style = AppTypography.smallTitleRegularTextStyle,
                    )
                }
                Spacer(Modifier.height(Dimens.largeSpace))
            }
            // The free-tier row precedes the feature list. It passes an empty first argument and
            // the tag prefix with no index appended.
            val freeTitle = stringResource(id = R.string.free_footer_feature_item_title)
            val freeDescription = stringResource(id = R.string.free_footer_feature_item_description)
            PremiumBenefitItem(
                "",
                freeTitle,
                freeDescription,
                "id_premium_features_view_tv_feature_",
                false,
            )
            // This divider separates the free row from the first feature. The loop draws the rest
            // only between features, so adjacent rows are separated exactly once.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.separator_on_dark)
            )
            FeatureTextIds.items.forEachIndexed { index, feature ->
                if (index != 0) {
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = colorResource(id = R.color.separator_on_dark)
                    )
                }
                // A null title, subtitle or description resource becomes an empty string. The
                // index is appended to the tag prefix, giving
                // "id_premium_features_view_tv_feature_0", "..._1" and so on.
                PremiumBenefitItem(
                    feature.titleRes?.let {
                        stringResource(id = it)
                    } ?: run { "" },
                    feature.subtitleRes?.let {
                        stringResource(id = it)
                    } ?: run { "" },
                    feature.descriptionRes?.let {
                        stringResource(id = it)
                    } ?: run { "" },
                    "id_premium_features_view_tv_feature_" + index,
                    false
                )
            }
            Spacer(Modifier.height(Dimens.largeSpace))
            // then(Modifier) leaves the modifier unchanged, so the terms heading carries only its
            // semantics tag.
            var modifier1 = Modifier.then(Modifier)
            modifier1 = modifier1.setSemanticsTag("id_subscription_item_view_subscription_terms")
            Text(
                text = stringResource(id = R.string.subscription_item_view_subscription_terms),
                modifier = modifier1,
                color = colorResource(id = R.color.label),
                style = AppTypography.smallDisplaySemiBoldTextStyle
            )
            Spacer(Modifier.height(Dimens.termsSpace))
            // The modifier is rebuilt from scratch here, so the description text gets only its own
            // tag and not the heading's.
            modifier1 = Modifier.then(Modifier.then(Modifier))
            modifier1 = modifier1.setSemanticsTag(
                "id_subscription_item_view_subscription_terms_description"
            )
            val accountDescription =
                stringResource(id = R.string.subscription_item_view_subscription_one_description)
            val subscriptionsDescription =
                stringResource(id = R.string.subscription_item_view_subscription_two_description)
            val trialDescription =
                stringResource(id = R.string.subscription_item_view_subscription_three_description)
            // The three paragraphs are joined by single newlines with none at the end, and render
            // as one Text under one tag.
            Text(
                buildString {
                    append(accountDescription)
                    append("\n")
                    append(subscriptionsDescription)
                    append("\n")
                    append(trialDescription)
                },
                modifier = modifier1,
                color = colorResource(id = R.color.label),
                style = AppTypography.smallBodyRegularTextStyle,
            )
            Spacer(Modifier.height(Dimens.largeSpace))
            // Both link buttons span the full width and use DangerButtonStyle. Their clicks go
            // straight to onPrivacyClick and onTermsClick.
            CustomButton(
                tag = "id_subscription_item_view_privacy_policy",
                text = stringResource(id = R.string.subscription_footer_view_privacy_policy),
                modifier = Modifier.fillMaxWidth(),
                colors = DangerButtonStyle,
                onClick = onPrivacyClick,
            )
            // cornerRadius is reused as the top padding that spaces this button below the privacy
            // button.
            CustomButton(
                tag = "id_subscription_item_view_terms_of_use",
                text = stringResource(id = R.string.settings_view_terms),
                modifier = Modifier
                    .padding(
                        top = Dimens.cornerRadius,
                    )
                    .fillMaxWidth(),
                colors = DangerButtonStyle,
                onClick = onTermsClick
            )
        }
    }
}

/**
 * Wraps the layout in a full-width Box with the same background colour and centred content. The
 * navigation entry point composes this wrapper rather than the layout directly.
 */
@Composable
fun SubscriptionScreenContainer(
    plans: ImmutableList<SubscriptionData>,
    buildType: FlavorBuildType,
    onBackClick: ClickAction,
    onAction: Function2<Any, Any, Unit>,
    onPrivacyClick: ClickAction,
    onTermsClick: ClickAction
) {
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.background))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        SubscriptionScreen(
            plans = plans,
            buildType = buildType,
            onBackClick = onBackClick,
            onAction = onAction,
            onPrivacyClick = onPrivacyClick,
            onTermsClick = onTermsClick
        )
    }
}
