/*
 * Renders the account section as a rounded white card that is rebuilt from the parameters on each
 * recomposition. It first shows a plan line built from hasSubscription and daysLeft, then an
 * optional expiry date taken from accountUi.endsAt. The bottom block depends on hasSubscription:
 * subscribers get a manage or add-days button, and everyone else gets a premium prompt wired to
 * onGetPremium. The callbacks are only passed through, so the caller decides what each action
 * does.
 */
package app.menu.components


import com.brivofen.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.helpers.setSemanticsTag
import app.session.AccountUiEntity
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.DialogAction
import ui.inputcontrols.DisabledButtonStyle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The card keeps no state of its own, and the parent passes in the modifier, the subscription
 * flags and every callback.
 */
@Composable
fun AccountComponent(
    modifier: Modifier,
    accountUi: AccountUiEntity?,
    hasSubscription: Boolean,
    isExpiring: Boolean,
    daysLeft: Int?,
    onAddMoreDays: (String) -> Unit,
    onManageSubscription: () -> Unit,
    onGetPremium: () -> Unit,
) {
    // Label spans use labelStyle and value spans use contentStyle, so each line mixes a dark label
    // with a blue value.
    val labelStyle = AppTypography.smallHeadlineMediumTextStyle.copy(color = colorResource(R.color.always_black))
    val contentStyle = AppTypography.smallHeadlineRegularTextStyle.copy(color = colorResource(R.color.selected_blue))

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.r))
            .background(color = colorResource(R.color.white))
            .padding(vertical = Dimens.p),
        verticalArrangement = Arrangement.spacedBy(Dimens.k),
        horizontalAlignment = Alignment.Start
    ) {
        val planText = stringResource(R.string.plan)

        // When hasSubscription is false, daysLeft is ignored and the not_activated text is shown.
        val planText2 =
            if (hasSubscription) {
                // Dynamically calculate remaining time for the active plan
                val remainingTime = daysLeft?.let {
                    // For example, 0 gives the today text, 1 gives month__, 6 gives half_year, and
                    // any other value below 12, negatives included, adds nothing after the
                    // active__ label.
                    when {
                        it == 0 -> stringResource(R.string.today)
                        it < 12 -> {
                            when (it) {
                                1 -> stringResource(R.string.month__)
                                6 -> stringResource(R.string.half_year)
                                else -> ""
                            }
                        }

                        else -> {
                            // Integer division turns 12 through 23 into 1, which picks the year
                            // text, while 24 gives 2 and shows "2 " followed by monthes_. A null
                            // daysLeft falls through to the empty string.
                            val months = it / 12
                            when (months) {
                                1 -> stringResource(R.string.year)
                                else -> "$months " + stringResource(R.string.monthes_)
                            }
                        }
                    }
                } ?: ""

                // Display the plan with the remaining time
                stringResource(R.string.active__) + " " + remainingTime
            } else {
                stringResource(R.string.not_activated)
            }
        // The single space is appended in its own span, so the gap takes contentStyle rather than
        // labelStyle. maxLines caps long translations at two lines.
        Text(
            text = buildAnnotatedString {
                withStyle(style = labelStyle.toSpanStyle()) { append(planText) }
                withStyle(style = contentStyle.toSpanStyle()) { append(" ") }
                withStyle(style = contentStyle.toSpanStyle()) { append(planText2) }
            },
            modifier = Modifier
                .setSemanticsTag("id_drawer_account_plan")
                .padding(horizontal = Dimens.p),
            maxLines = 2
        )

        val validForText = stringResource(R.string.valid)
        val expiringText = stringResource(R.string.expiring)
        // A null account, a null endsAt or an endsAt of 0 all give null here, and the whole expiry
        // line is then left out.
        val expireTime = accountUi?.let {
            if (accountUi.endsAt != 0L && accountUi.endsAt != null) {
                accountUi.endsAt
            } else {
                null
            }
        }

        expireTime?.let {
            Text(
                text = buildAnnotatedString {
                    // isExpiring only swaps the label between the expiring and valid texts; the
                    // date after it is the same either way.
                    withStyle(style = labelStyle.toSpanStyle()) { append(if (isExpiring) expiringText else validForText) }
                    withStyle(style = contentStyle.toSpanStyle()) { append(" ") }
                    // Date(it) reads endsAt as epoch milliseconds, and the day.month.year pattern
                    // is formatted with the device's default locale.
                    val date = SimpleDateFormat(
                        "dd.MM.yyyy",
                        Locale.getDefault()
                    ).format(Date(it))
                    withStyle(style = contentStyle.toSpanStyle()) { append(date) }
                },
                modifier = Modifier
                    .setSemanticsTag("id_drawer_header_expire_time")
                    .padding(horizontal = Dimens.p)
            )
        }

        if (hasSubscription) {
            val tag = "id_drawer_header_expire_more_days_button"


            // A null accountUi counts as false, so the divider and hint are shown only when
            // isKnownStore is true.
            if (accountUi?.isKnownStore == true) {
                HorizontalDivider(color = colorResource(R.color.divider_color))
                Text(
                    text = stringResource(R.string.hide_premium_features_hint),
                    modifier = Modifier.padding(
                        start = Dimens.p,
                        end = Dimens.p,
                        top = Dimens.j
                    ),
                    color = colorResource(R.color.selected_blue),
                    style = AppTypography.smallTitleRegularTextStyle
                )
            }

            // isKnownStore also switches the button's test tag and text between
            // manage_subscription and add_more_days. The colors and icon do not change.
            CustomButton(
                tag = if (accountUi?.isKnownStore == true) "id_drawer_header_expire_manage_button" else tag,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.p),
                text = if (accountUi?.isKnownStore == true) stringResource(R.string.manage_subscription) else stringResource(
                    R.string.add_more_days
                ),
                colors = DangerButtonStyle,
                iconRes = R.drawable.ic_subscription_button,
                shape = RoundedCornerShape(Dimens.a),
                onClick = remember(accountUi, onManageSubscription, onAddMoreDays) {
                    // The onClick value is rebuilt only when accountUi or either callback changes,
                    // so other recompositions reuse the same instance.
                    DialogAction(
                        user = accountUi,
                        onDismiss = onManageSubscription,
                        onEmailClick = onAddMoreDays,
                    )
                }
            )
        } else {
            // The else branch always adds the divider, unlike the subscriber branch, where it
            // depends on isKnownStore.
            HorizontalDivider(color = colorResource(R.color.divider_color))
            Text(
                text = stringResource(R.string.already_premium_features),
                modifier = Modifier
                    .setSemanticsTag("id_drawer_header_no_subscription_label")
                    .padding(horizontal = Dimens.p),
                color = colorResource(R.color.selected_blue),
                style = AppTypography.smallTitleRegularTextStyle
            )

            // This button calls onGetPremium directly with no wrapper, and it uses
            // DisabledButtonStyle for its colors.
            CustomButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.p),
                tag = "id_drawer_header_go_premium",
                text = stringResource(R.string.go_premium__),
                colors = DisabledButtonStyle,
                iconRes = R.drawable.ic_premium_button,
                onClick = onGetPremium
            )
        }
    }
}
