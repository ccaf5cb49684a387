/*
 * Builds the privacy-consent screen in Compose and wires it to a Koin view model through the
 * navigation host. PolicyScreenRoute turns the three user actions into OnBackClick,
 * OnPolicyLinkClick and OnAcceptClick events, PolicyScreenContainer wraps the layout in a centred
 * Box, and PolicyScreenContent draws it. The content stacks a fixed header and title, a scrollable
 * block of consent notes, and an agree button pinned below that block. The last note is a sentence
 * whose first "%s" placeholder is replaced by a tappable policy link that calls back through
 * onPolicyClick.
 */
package app.policy

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavHostController
import app.R
import app.premium.Note
import app.helpers.setSemanticsTag
import app.executor.NavHostHelper
import app.icons.AppLogoIcon
import app.uikit.loader.AppTypography
import app.icons.ClearIcon
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomButton
import java.util.regex.Pattern
import org.koin.compose.viewmodel.koinViewModel

/**
 * Holds no state apart from the scroll position. Each action only invokes the callback it was
 * given, so the same layout can be driven by any caller.
 */
@Composable
fun PolicyScreenContent(onClose: () -> Unit, onPolicyClick: () -> Unit, onAgree: () -> Unit) {
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.theme_background_1))
            .windowInsetsPadding(WindowInsets.systemBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the logo to the start and the close icon to the far end. Only the
        // start side is padded, because the icon's own padding spaces it from the edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.p),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            val appLogo = AppLogoIcon.AppLogo
            Image(
                imageVector = appLogo,
                contentDescription = null,
                modifier = Modifier.height(Dimens.J),
            )
            // Padding is applied after clickable and before size, so the tap target covers the
            // icon plus its Dimens.l padding, not just the drawn glyph.
            val clearIcon = ClearIcon.ClearIcon
            Icon(
                imageVector = clearIcon,
                contentDescription = null,
                modifier = Modifier
                    .clickable(onClick = onClose)
                    .padding(Dimens.l)
                    .size(Dimens.u)
                    .setSemanticsTag("id_consent_close_button"),
                tint = colorResource(R.color.theme_label_primary)
            )
        }
        Spacer(modifier = Modifier.height(Dimens.r))
        Text(
            text = stringResource(R.string.consent_privacy_policy_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.p)
                .setSemanticsTag("id_consent_title"),
            color = colorResource(R.color.theme_label_primary_1),
            style = AppTypography.mediumDisplayBoldTextStyle,
        )
        Spacer(modifier = Modifier.height(Dimens.r))
        Text(
            text = stringResource(R.string.consent_privacy_policy_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.p)
                .setSemanticsTag("id_consent_description"),
            color = colorResource(R.color.theme_label_primary),
            style = AppTypography.smallTitleRegularTextStyle,
        )
        val scrollState = rememberScrollState()
        // weight(1f) gives this column whatever height the header, title, description and button
        // leave over, and verticalScroll lets long consent text scroll inside that space. Without
        // the weight, long text would push the agree button off screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(Dimens.p))
            // The three notes are identical except for their string resource and tag, so a new
            // consent point means another Spacer plus Note in the same shape.
            Note(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.p),
                stringResource(R.string.consent_part_1),
                R.color.text_secondary,
                R.drawable.r_check_primary24dp,
                R.color.icon_primary,
                Arrangement.spacedBy(Dimens.n),
                "id_consent_part_1",
            )
            Spacer(modifier = Modifier.height(Dimens.p))
            Note(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.p),
                stringResource(R.string.consent_part_2),
                R.color.text_secondary,
                R.drawable.r_check_primary24dp,
                R.color.icon_primary,
                Arrangement.spacedBy(Dimens.n),
                "id_consent_part_2",
            )
            Spacer(modifier = Modifier.height(Dimens.p))
            Note(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.p),
                stringResource(R.string.consent_part_3),
                R.color.text_secondary,
                R.drawable.r_check_primary24dp,
                R.color.icon_primary,
                Arrangement.spacedBy(Dimens.n),
                "id_consent_part_3",
            )
            Spacer(modifier = Modifier.height(Dimens.p))
            // The link text and the sentence are separate resources, so each translation can place
            // the link wherever its "%s" falls.
            val policy = stringResource(R.string.consent_policy)
            val policyAgreeText = stringResource(R.string.consent_part_4)
            // Split around each "%s" placeholder while keeping the placeholder itself
            val pattern = Pattern.compile("(?<=%s)|(?=%s)")
            // Example: "Read our %s first" splits into "Read our ", "%s" and " first", so each
            // placeholder arrives as its own piece.
            val replaceResolved = policyAgreeText.split(pattern)
            val textSpan = buildAnnotatedString {
                // Only the first "%s" becomes the link. Any later "%s" piece matches the "%s"
                // branch but appends nothing, so it vanishes from the shown text.
                var isFirst = true
                replaceResolved.forEach { item ->
                    when (item) {
                        "%s" -> {
                            if (isFirst) {
                                // Overrides only colour and underline on top of the base text
                                // style, so the link keeps the same size and weight as the
                                // sentence around it.
                                withStyle(
                                    AppTypography.smallTitleRegularTextStyle.toSpanStyle().copy(
                                        color = colorResource(R.color.theme_brand_primary_1),
                                        textDecoration = TextDecoration.Underline,
                                    )
                                ) {
                                    // The annotation tag is the key that the onClick handler below
                                    // looks up. Renaming it in one place but not the other would
                                    // stop the link from responding.
                                    pushStringAnnotation("policy_tag", "policy_tag")
                                    append(policy)
                                }
                                isFirst = false
                            }
                        }
                        else -> {
                            // Each plain piece is appended in the primary label colour. For "Read
                            // our %s first", that covers "Read our " and " first".
                            withStyle(
                                AppTypography.smallTitleRegularTextStyle.toSpanStyle().copy(
                                    color = colorResource(R.color.theme_label_primary),
                                )
                            ){
                                append(item)
                            }
                        }
                    }
                }
            }
            // The same span is both drawn and queried, so the annotation offsets line up with the
            // character offsets that clicks report.
            ClickableText(
                text = textSpan,
                modifier = Modifier
                    .padding(horizontal = Dimens.p)
                    .setSemanticsTag("id_consent_part_4"),
                style = AppTypography.smallTitleRegularTextStyle,
                onClick = { offset ->
                    textSpan.getStringAnnotations("policy_tag", offset, offset)
                        .firstOrNull()
                        ?.let { onPolicyClick() }
                }
            )
        }
        // Sits outside the scrolling column, so the agree action stays visible however far the
        // notes are scrolled.
        CustomButton(
            "id_consent_agree_button",
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.p),
            text = stringResource(R.string.consent_agree),
            onClick = onAgree
        )
        Spacer(modifier = Modifier.height(Dimens.p))
    }
}

@Composable
fun PolicyScreenRoute(navController: NavHostController) {
    // The Koin-provided PolicyViewModel is bound by the host, and only its event handler, wrapped
    // in the three callbacks, reaches the content, so PolicyScreenContent never depends on a view
    // model.
    NavHostHelper.Host(
        navController,
        koinViewModel<PolicyViewModel>(),
    ) { _, onEvent ->
        PolicyScreenContainer(
            onClose = { onEvent(OnBackClick) },
            onPolicyClick = { onEvent(OnPolicyLinkClick) },
            onAgree = { onEvent(OnAcceptClick) },
        )
    }
}

/**
 * Draws the outer theme_background behind the content. The content paints its own
 * theme_background_1 across the whole area and also applies system-bar insets.
 */
@Composable
fun PolicyScreenContainer(onClose: () -> Unit, onPolicyClick: () -> Unit, onAgree: () -> Unit) = Box(
    modifier = Modifier
        .background(colorResource(R.color.theme_background))
        .fillMaxWidth(),
    contentAlignment = Alignment.Center,
) {
    PolicyScreenContent(onClose, onPolicyClick, onAgree)
}
