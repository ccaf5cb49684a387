/*
 * Draws a compact FAQ screen: a scrolling list of questions that open and close, followed by a
 * contact card with an email hint and buttons for Telegram and email. FaqCompatScreen gets
 * FaqViewModel from Koin and lets NavHostHelper.Host supply the state and an event handler. It
 * passes the state's question list, or an empty list when the state has no value, into
 * FaqCompatScreenContainer. That container only wraps FaqCompatContent, which does all the layout,
 * in a background Box. User actions go back up as callbacks, which the screen turns into
 * OpenTelegramBot, OpenEmail and OpenPersonalPaymentPage events, while answer events reach the
 * handler unchanged.
 */
package faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import androidx.compose.runtime.State
import ui.inputcontrols.CustomMenuButtonBasic
import com.brivofen.feature.faq.R
import kotlinx.collections.immutable.ImmutableList
import app.executor.NavHostHelper
import org.koin.compose.viewmodel.koinViewModel
import app.ui.utils.LinkTextData
import app.ui.utils.LinkText
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.rememberListScrollState
import app.ui.drawing.scrollWithState
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.ui.screens.NavigationBar
import app.ui.screens.WithTitleRes

/**
 * Entry point for the screen. It only wires state and events; all drawing happens in the container
 * and content below.
 */
@Composable
fun FaqCompatScreen(navController: NavHostController) {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, so it survives
    // recomposition instead of being created on each call.
    val vm: FaqViewModel = koinViewModel()
    // When state.value() is null the question list falls back to an empty persistent list, so the
    // content still draws its contact card. The unchecked cast to
    // ImmutableList<ConnectionTimeoutAction> is not checked at runtime. onQuestionEvent gets
    // eventHandler itself, while the other three callbacks each wrap one fixed event; onEmailClick
    // also forwards the address it receives.
    NavHostHelper.Host(navController, vm) { state, eventHandler ->
        @Suppress("UNCHECKED_CAST")
        FaqCompatScreenContainer(
            items = (state.value()?.questions ?: persistentListOf<ConnectionTimeoutAction>()) as ImmutableList<ConnectionTimeoutAction>,
            onTelegramClick = { eventHandler(OpenTelegramBot) },
            onEmailClick = { eventHandler(OpenEmail(it)) },
            onQuestionClick = { eventHandler(OpenPersonalPaymentPage) },
            onQuestionEvent = eventHandler
        )
    }
}

/**
 * Lays out a navigation bar above a scrolling column. The column holds the question card, then the
 * contact card. Every click is reported through the callbacks; only the open or closed state of
 * each question is kept here.
 */
@Composable
fun FaqCompatContent(
    items: ImmutableList<ConnectionTimeoutAction>,
    onTelegramClick: () -> Unit,
    onEmailClick: (String) -> Unit,
    onQuestionClick: () -> Unit,
    onQuestionEvent: (FaqItem) -> Unit
) {
    // Padding for the system-bar insets keeps the bar and the list clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationBar(
            item = WithTitleRes("id_faq_toolbar_title", R.string.faq_toolbar_title, AppTypography.mediumSubheadMediumSecondaryTextStyle),
            backgroundColorRes = R.color.surface_primary_default
        )
        // One scroll state is shared by the scrolling column and the overlay at the end of the
        // Box, so both follow the same position.
        val scroll = rememberListScrollState()
        // weight(1f) gives the Box all the height left below the navigation bar. imePadding
        // shrinks it when the keyboard is open.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f).imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters. Padding comes after scrollWithState, so it is inside the
            // scrolled content and scrolls with it. animateContentSize comes before it, so height
            // changes from opening or closing an answer are animated.
            Column(
                modifier = Modifier.fillMaxSize()
                    .animateContentSize()
                    .scrollWithState(scroll)
                    .padding(horizontal = Dimens.pagePadding, vertical = Dimens.spacingMedium)
                    .setSemanticsTag("id_faq_scroll"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With an empty list, only the list's card is left out. The contact card below is
                // drawn either way.
                run {
                    if (items.isNotEmpty()) Column(
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(Dimens.spacingMedium))
                            .background(colorResource(R.color.surface_primary_default)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each remember call inside the loop is keyed by its position in the loop,
                        // not by the item. If the list changes order or length, the open or closed
                        // flags stay with the positions rather than the questions.
                        items.forEach { item ->
                            val expanded = remember { mutableStateOf(false) }
                            // The arrow angle runs linearly from 0 to -90 degrees over 300 ms when
                            // a question opens, and back when it closes. For example, 150 ms after
                            // a tap it is at -45. The State object, not its value, is handed to
                            // ExpandIcon.
                            val rot: State<Float> = animateFloatAsState(
                                targetValue = if (expanded.value) -90f else 0f,
                                tween(300, easing = LinearEasing), label = "")
                            Column(
                                modifier = Modifier.setSemanticsTag("id_faq_item_layout").animateContentSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Each click flips the item's own flag. That starts both the arrow
                                // rotation and the answer's fade.
                                CustomMenuButtonBasic.menuButton(
                                    modifier = Modifier.setSemanticsTag("id_faq_item_title"),
                                    text = stringResource(item.questionRes),
                                    trailingIcon = { ExpandIcon(rot)(this) },
                                    onClick = { expanded.value = !expanded.value }
                                )
                                // The answer fades in or out in 100 ms, well before the 300 ms
                                // rotation ends.
                                AnimatedVisibility(
                                    visible = expanded.value,
                                    enter = fadeIn(tween(100)),
                                    exit = fadeOut(tween(100))
                                ) {
                                    // The answer gets the item plus the question, Telegram and
                                    // item-event callbacks. It does not get the email callback.
                                    FaqAnswerVisibility(item, onQuestionClick, onTelegramClick, onQuestionEvent)(this)
                                }
                            }
                            // A divider follows every item, the last one included.
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.surface_bright_default)
                            )
                        }
                    }
                    Spacer(Modifier.height(Dimens.pagePadding))
                    // The contact card is always drawn, whatever the question list holds.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .clip(RoundedCornerShape(Dimens.spacingMedium))
                            .background(colorResource(R.color.surface_info_default))
                            .padding(Dimens.cardPadding),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier.height(Dimens.spacingMedium))
                        Text(
                            text = stringResource(id = R.string.faq_still_have_questions),
                            modifier = Modifier.setSemanticsTag("id_faq_still_have_questions"),
                            color = colorResource(R.color.text_primary),
                            style = AppTypography.smallHeadlineSemiBoldTextStyle
                        )
                        Spacer(Modifier.height(Dimens.spacingSmall))
                        val fullText = stringResource(R.string.faq_email_us_hint)
                        val emailAddr = stringResource(R.string.faq_email_us_address)
                        // The address inside the hint is shown as a clickable link when present
                        val emailIdx = fullText.indexOf(emailAddr)
                        // indexOf finds only the first match. If the address resource is not found
                        // in the hint, the hint is shown as plain text with no link.
                        if (emailIdx != -1) {
                            // The hint is split around the address. For example, with hint "Mail X
                            // now" and address "X", emailIdx is 5, before is "Mail " and after is
                            // " now".
                            val before = fullText.substring(0, emailIdx)
                            val after = fullText.substring(emailIdx + emailAddr.length)
                            // Only the middle piece has a tag, click handler and span style. The
                            // pieces before and after it have null for all three and draw as plain
                            // text.
                            LinkText(
                                linkTextData = listOf(
                                    LinkTextData(before, colorResource(R.color.text_active), null, null, null),
                                    LinkTextData(
                                        text = emailAddr,
                                        color = colorResource(R.color.text_critical_interactive),
                                        tag = "EMAIL",
                                        // The link's click reports its tag, so the address is passed as the
                                        // button below passes it.
                                        onClick = { onEmailClick(emailAddr) },
                                        spanStyle = AppTypography.smallHeadlineSemiBoldTextStyle.toSpanStyle()
                                    ),
                                    LinkTextData(after, colorResource(R.color.text_active), null, null, null)
                                ).toImmutableList(),
                                style = AppTypography.smallHeadlineRegularTextStyle,
                                color = colorResource(R.color.text_active),
                                modifier = Modifier.setSemanticsTag("id_faq_email_us_hint")
                            )
                        } else {
                            // Same tag and style as the link version, so the hint looks the same
                            // apart from the link.
                            Text(
                                text = fullText,
                                modifier = Modifier.setSemanticsTag("id_faq_email_us_hint"),
                                color = colorResource(R.color.text_active),
                                style = AppTypography.smallHeadlineRegularTextStyle
                            )
                        }
                        Spacer(Modifier.height(Dimens.pagePadding))
                        val telegramTitle = stringResource(R.string.faq_telegram_button)
                        // Both contact buttons use DangerButtonStyle. Only their icon, text, tag
                        // and callback differ.
                        CustomButton(
                            text = telegramTitle,
                            modifier = Modifier.fillMaxWidth(),
                            colors = DangerButtonStyle,
                            iconRes = R.drawable.telegram_ic,
                            onClick = { onTelegramClick() },
                            tag = "id_faq_compat_telegram_button"
                        )
                        Spacer(Modifier.height(Dimens.pagePadding))
                        val emailTitle = stringResource(R.string.faq_email_us_button)
                        // Passes the same address resource as the link in the hint, so both paths
                        // open email with the same address.
                        CustomButton(
                            text = emailTitle,
                            modifier = Modifier.fillMaxWidth(),
                            colors = DangerButtonStyle,
                            iconRes = R.drawable.email_ic,
                            onClick = { onEmailClick(emailAddr) },
                            tag = "id_faq_compat_email_button"
                        )
                    }
                    // Leaves space below the contact card at the end of the scrolled content.
                    Spacer(Modifier.height(Dimens.spacingLarge))
                }
            }
            // Drawn after the scrolling column, so it sits on top of it at the Box's centre-end.
            // It reads the shared scroll state.
            BottomAlignedOverlay(scroll, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/**
 * Adds a background Box in the same colour as the navigation bar. All five arguments are forwarded
 * unchanged to FaqCompatContent.
 */
@Composable
fun FaqCompatScreenContainer(
    items: ImmutableList<ConnectionTimeoutAction>,
    onTelegramClick: () -> Unit,
    onEmailClick: (String) -> Unit,
    onQuestionClick: () -> Unit,
    onQuestionEvent: (FaqItem) -> Unit
) {
    // fillMaxWidth sets only the width; the height comes from whatever space the parent gives this
    // Box.
    Box(
        modifier = Modifier.background(colorResource(R.color.surface_primary_default)).fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        FaqCompatContent(items, onTelegramClick, onEmailClick, onQuestionClick, onQuestionEvent)
    }
}
