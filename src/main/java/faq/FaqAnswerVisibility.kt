/*
 * Renders the answer text of one FAQ entry inside an animated visibility block and turns fixed
 * phrases in that answer into tappable links. The string and color resources are resolved first. A
 * remembered list of LinkTextData segments is then built by scanning the answer for the link
 * phrases that the entry's question resource selects. LinkText draws those segments on a padded
 * gray background, and link taps run clickA, clickB or an action built from handler.
 */
package faq


import com.brivofen.R
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import handlers.HandlerAction
import app.helpers.setSemanticsTag
import kotlinx.collections.immutable.toImmutableList
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.ui.utils.LinkTextData
import app.ui.utils.LinkText

class FaqAnswerVisibility(
    private val item: ConnectionTimeoutAction,
    private val clickA: () -> Unit,
    private val clickB: () -> Unit,
    private val handler: (FaqItem) -> Unit
) {

    @Composable
    operator fun invoke(it: AnimatedVisibilityScope) {
        val translation = stringResource(
            id = item.answerRes
        )

        val color = colorResource(
            id = 2131100594
        )

        val a = stringResource(
            id = R.string.application_link_a
        )

        val b = stringResource(
            id = R.string.application_link_b
        )

        val x = stringResource(
            id = 2131886670
        )

        // The segment list is rebuilt only when one of these keys changes, so passing new lambda
        // instances for clickA, clickB or handler on each recomposition also forces a rebuild.
        val input = remember(
            item, translation,
            clickA,
            clickB,
            handler,
            color,
            a,
            b,
            x
        ) {
            val list = mutableListOf<LinkTextData>()

            // Two question resources link the a and b phrases to clickA and clickB, and a third
            // links the x phrase to a HandlerAction built from handler and 6. Every other question
            // gets no links.
            val pairs = when (item.questionRes) {
                2131886683 -> listOf(
                    a to clickA,
                    b to clickB
                )

                2131886684 -> listOf(
                    a to clickA,
                    b to clickB
                )

                2131886685 -> {
                    val ontap = HandlerAction(handler, 6)

                    listOf(
                        x to ontap
                    )
                }

                else -> emptyList()
            }

            // Without link phrases, the whole answer becomes one plain segment with no color
            // override and no click.
            if (pairs.isEmpty()) {
                list.add(
                    LinkTextData(
                        translation,
                        Color.Unspecified,
                        null,
                        null,
                        null
                    )
                )
            } else {
                // Example: for the answer "Use A or B now" with phrases "A" and "B", the segments
                // are plain "Use ", link "A" (lastEnd 5), plain " or ", link "B" (lastEnd 10), and
                // then the tail " now" added below.
                var lastEnd = 0

                // Splits the answer into plain segments and clickable link segments.
                pairs.forEach { (channel, action) ->
                    val text = translation
                    val index = text.indexOf(
                        channel,
                        lastEnd
                    )

                    // A phrase that does not occur at or after lastEnd is skipped and leaves
                    // lastEnd unchanged, so the next phrase is searched from the same point.
                    // Phrases must appear in the answer in list order for all of them to become
                    // links.
                    if (index != -1) {
                        if (index > lastEnd) {
                            list.add(
                                LinkTextData(
                                    text.substring(
                                        lastEnd, index
                                    ),
                                    Color.Unspecified,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }

                        // Link segments use the resolved link color and a semibold span style, and
                        // the tap lambda ignores its String argument and just runs the paired
                        // action.
                        list.add(
                            LinkTextData(
                                channel,
                                color,
                                channel,
                                { _: String -> action() },
                                AppTypography.smallHeadlineSemiBoldTextStyle.toSpanStyle()
                            )
                        )

                        lastEnd = index + channel.length
                    }
                }

                // Appends whatever text follows the last matched link. If nothing matched, lastEnd
                // is still 0 and this is the whole answer, while an empty answer yields no
                // segments at all.
                if (lastEnd < translation.length) {
                    list.add(
                        LinkTextData(
                            translation.substring(
                                lastEnd
                            ),
                            Color.Unspecified,
                            null,
                            null,
                            null
                        )
                    )
                }
            }

            list.toImmutableList()
        }

        val modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(
                    R.color.grayF7
                )
            )
            .padding(
                start = Dimens.contentPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.contentPadding
            )
            .setSemanticsTag(
                "id_faq_item_answer"
            )

        LinkText(
            linkTextData = input,
            style = AppTypography.smallTitleRegularTextStyle,
            color = colorResource(
                R.color.white333
            ),
            modifier = modifier
        )
    }
}
