/*
 * Renders the app's menu screen in Jetpack Compose: a top navigation bar with a back control, a
 * scrollable column with a profile section and a list of application entries, and a sign-in or
 * sign-out button drawn at the bottom. The main MenuScreen holds no state of its own. Everything
 * it shows comes from its parameters, and every click goes to a callback, so the caller decides
 * what happens. One MenuScreen overload takes a NavHostController and hands a Koin-provided
 * MenuViewModel to NavHostHelper.Host. MenuScreenContainer wraps the stateless MenuScreen in a
 * white full-width box.
 */
package app.session

import app.drawer.AboutRoute
import app.drawer.ContactRoute
import app.drawer.DrawerMenuItem
import app.drawer.FaqRoute
import app.drawer.SettingsRoute
import app.drawer.ShareRoute
import app.drawer.SubscriptionRoute
import app.executor.NavHostHelper
import app.guide.ComposableContentWrapper
import app.helpers.setSemanticsTag
import app.menu.components.AccountComponent
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.imeInsetsModifier
import app.ui.drawing.rememberImeScrollState
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import org.koin.androidx.compose.koinViewModel
import ui.inputcontrols.CustomButton
import ui.inputcontrols.CustomMenuButton
import ui.inputcontrols.CustomMenuButtonIcon
import ui.inputcontrols.DangerButtonStyle
import com.brivofen.R

/**
 * Stateless menu layout: the account may be null, and the button's label, test tag and icon are
 * each chosen from that account with the same two checks.
 */
@Composable
fun MenuScreen(
    account: AccountUiEntity?,
    isAddingAccount: Boolean,
    areServicesAvailable: Boolean,
    onBackClick: () -> Unit,
    onAuthClick: () -> Unit,
    onSwitchAccount: (Any?) -> Unit,
    onUpgradeClick: () -> Unit,
    onExploreClick: () -> Unit,
    onOpenRoute: (Any?) -> Unit,
    onContact: () -> Unit,
    onShare: () -> Unit,
    onSubscriptionPlan: () -> Unit,
) {
    val sectionTitleStyle = AppTypography.smallTitleRegularTextStyle

    // Shows sign-out only when an account exists and its email is not flagged invalid; a null
    // account or an invalid email both give sign-in. For example, an account with isEmailInvalid =
    // true still shows the sign-in label.
    val actionButtonLabel = if (account != null) {
        if (account.isEmailInvalid) {
            stringResource(R.string.str_drawer_header_user_signin)
        } else {
            stringResource(R.string.str_drawer_header_user_signout)
        }

    } else {
        stringResource(R.string.str_drawer_header_user_signin)
    }

    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // Follows exactly the same branches as the label, so UI tests see "id_drawer_header_signin"
    // whenever the button reads sign-in. If one branch changes, the other two must change with it.
    val actionButtonTag = if (account != null) {
        if (account.isEmailInvalid) {
            "id_drawer_header_signin"
        } else {
            "id_drawer_header_logout"
        }

    } else {
        "id_drawer_header_signin"
    }


    // The Google icon goes with the sign-in case and the exit icon with sign-out, matching the
    // label above.
    val actionButtonImage = if (account != null) {
        if (account.isEmailInvalid) {
            R.drawable.ic_icon_csg_google
        } else {
            R.drawable.ic_icon_stu_button_exit
        }

    } else {
        R.drawable.ic_icon_csg_google
    }

    // systemBarsPadding keeps the whole menu clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_basic_white))
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Read here so the back action lambda below can check the lifecycle state when it is
        // clicked.
        val lifecycleOwner = LocalLifecycleOwner.current

        NavigationBar(
            modifier = Modifier.setSemanticsTag("id_drawer_header_parent"),
            item = WithTitleRes("id_drawer_header_title", R.string.str_menu),
            icon = NavigationIcon(
                "id_drawer_header_back",
                resource = R.drawable.ic_icon_ani_back_arrow,
                color = R.color.color_text_light_grey,
                action = {
                    // Only navigate back while the screen is resumed
                    if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        onBackClick()
                    }
                }
            ),
            backgroundColorRes = R.color.color_basic_white
        )

        // The same remembered state goes to both the scrolling column (through imeInsetsModifier)
        // and BottomAlignedOverlay, so both react to the one instance.
        val imeScroll = rememberImeScrollState()

        // weight(1f) gives this box all the height left in the outer Column below the navigation
        // bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.p)
                .weight(1f)

        ) {

            // The action button is drawn over this column inside the same Box. The bottom padding
            // leaves space at the column's end for that button.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = Dimens.G)
                    .imeInsetsModifier(imeScroll)
            ) {
                Spacer(modifier = Modifier.height(Dimens.r))
                Text(
                    text = stringResource(id = R.string.str_menu_header_profile),
                    modifier = Modifier
                        .fillMaxWidth()
                        .setSemanticsTag("id_drawer_label_profile"),
                    style = AppTypography.smallTitleRegularTextStyle,
                    color = colorResource(R.color.color_additional_text_grey)
                )
                Spacer(modifier = Modifier.height(Dimens.k))

                // When the account is null, the safe call also passes a null daysLeft.
                AccountComponent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .setSemanticsTag("id_drawer_account_root"),
                    accountUi = account,
                    hasSubscription = isAddingAccount,
                    isExpiring = areServicesAvailable,
                    daysLeft = account?.subscriptionOfferAccessMonth,
                    onAddMoreDays = {
                        onSwitchAccount(it)
                    },
                    onManageSubscription = {
                        onUpgradeClick()
                    },
                    onGetPremium = {
                        onExploreClick()
                    }
                )

                Spacer(modifier = Modifier.height(Dimens.r))
                Text(
                    text = stringResource(R.string.str_menu_header_application),
                    modifier = Modifier
                        .fillMaxWidth()
                        .setSemanticsTag("id_drawer_label_application"),
                    style = sectionTitleStyle,
                    color = colorResource(R.color.color_additional_text_grey)
                )
                Spacer(modifier = Modifier.height(Dimens.k))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(Dimens.r))
                        .background(colorResource(R.color.color_basic_white))
                ) {
                    // Rebuilt on each recomposition. The subscription entry is left out while
                    // isAddingAccount is true, giving five entries instead of six. The order of
                    // the others stays fixed.
                    val applicationItems = buildList<DrawerMenuItem> {
                        add(SettingsRoute())

                        if (!isAddingAccount) {
                            add(SubscriptionRoute())
                        }

                        add(FaqRoute())
                        add(ContactRoute)
                        add(ShareRoute)
                        add(AboutRoute())
                    }

                    // A divider goes before every entry except the first, so n entries get n − 1
                    // dividers; six entries give five.
                    applicationItems.forEachIndexed { index, item ->
                        if (index > 0) {
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(id = R.color.color_basic_white)
                            )
                        }

                        // Each entry supplies its own semantics tag, title string resource and
                        // leading icon. Every entry shares the same trailing arrow and padding.
                        CustomMenuButton(
                            modifier = Modifier.setSemanticsTag(item.tag),
                            text = stringResource(item.title),
                            enabled = true,
                            leadingIcon = CustomMenuButtonIcon(
                                item.resourceId,
                                R.color.color_additional_text_grey
                            ),
                            trailingIcon = CustomMenuButtonIcon(
                                R.drawable.ic_icon_stu_button_next,
                                R.color.color_text_light_grey
                            ),
                            onClick = {
                                // Entries with a screen of their own hand their route on; contact,
                                // share and the subscription plan have their own actions.
                                when (item) {
                                    // ContactRoute and ShareRoute are added without a constructor
                                    // call, so they are matched by equality against that single
                                    // value. SubscriptionRoute is built with () in the list, so it
                                    // is matched by type with is. Every other entry passes its
                                    // route to onOpenRoute.
                                    ContactRoute -> onContact()
                                    ShareRoute -> onShare()
                                    is SubscriptionRoute -> onSubscriptionPlan()
                                    else -> onOpenRoute(item.route)
                                }
                            },
                            paddingStart = Dimens.p,
                            paddingTop = Dimens.p,
                            paddingEnd = Dimens.p,
                            paddingBottom = Dimens.p
                        )
                    }
                }

            }

            // Aligned to BottomCenter within the same Box, so it stays at the bottom over the
            // scrolling content instead of scrolling with it.
            Box(
                modifier = Modifier
                    .padding(bottom = Dimens.p)
                    .align(Alignment.BottomCenter)
            ) {
                // One callback serves both sign-in and sign-out. The caller must work out which
                // one is meant from the account state it passed in.
                CustomButton(
                    tag = actionButtonTag,
                    text = actionButtonLabel,
                    modifier = Modifier
                        .padding(top = Dimens.k)
                        .fillMaxWidth(),
                    colors = DangerButtonStyle,
                    iconRes = actionButtonImage,
                    onClick = onAuthClick,
                )
            }

            // Reads the same imeScroll state as the scrolling column and sits at the box's
            // centre-end edge.
            BottomAlignedOverlay(
                state = imeScroll,
                modifier = Modifier.align(Alignment.CenterEnd)
            )

        }

    }
}

/**
 * Navigation entry point: the host, not the caller, supplies the screen state, which comes from
 * the MenuViewModel that Koin resolves.
 */
@Composable
fun MenuScreen(
    navController: NavHostController,
) {
    // The host passes screenState and handler to the content lambda. A ComposableContentWrapper
    // built from navController renders them on each call.
    NavHostHelper.Host(
        navController = navController,
        viewModel = koinViewModel<MenuViewModel>(),
        content = { screenState, handler ->
            ComposableContentWrapper(navController, 1)(screenState, handler)
        }
    )
}

/**
 * Same parameters as the stateless MenuScreen, passed straight through inside a white, full-width,
 * centred box.
 */
@Composable
fun MenuScreenContainer(
    account: AccountUiEntity?,
    isAddingAccount: Boolean,
    areServicesAvailable: Boolean,
    onBackClick: () -> Unit,
    onAuthClick: () -> Unit,
    onSwitchAccount: (Any?) -> Unit,
    onUpgradeClick: () -> Unit,
    onExploreClick: () -> Unit,
    onOpenRoute: (Any?) -> Unit,
    onContact: () -> Unit,
    onShare: () -> Unit,
    onSubscriptionPlan: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.color_basic_white))
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Arguments are passed by position. Several parameters share the types () -> Unit and
        // (Any?) -> Unit, so swapping two of them would still compile but send a click to the
        // wrong callback.
        MenuScreen(
            account,
            isAddingAccount,
            areServicesAvailable,
            onBackClick,
            onAuthClick,
            onSwitchAccount,
            onUpgradeClick,
            onExploreClick,
            onOpenRoute,
            onContact,
            onShare,
            onSubscriptionPlan,
        )
    }
}
