/*
 * Renders an FAQ answer resource string with every web address and email address shown as an
 * underlined, tappable span. Matches of both regular expressions are merged in text order and
 * copied into an annotated string. Each match is wrapped in a "URL" or "EMAIL" string annotation
 * plus a style, and the plain text between matches is appended unchanged. ClickableText then maps
 * a tap offset back to the annotation covering it and passes the matched text to onUrlClick or
 * onEmailClick.
 */
package app.faq


import com.brivofen.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
internal fun AnswerTextContent(
    item: Question,
    onUrlClick: (String) -> Unit,
    onEmailClick: (String) -> Unit
) {
    val text = stringResource(item.answer)

    val urlPattern =
        "https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{1,256}\\.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_\\+.~#?&//=]*)"
    val emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"

    val urlRegex = Regex(urlPattern)
    val emailRegex = Regex(emailPattern)

    val annotatedString = buildAnnotatedString {
        val urlMatches = urlRegex.findAll(text).toList()
        val emailMatches = emailRegex.findAll(text).toList()
        // Sorting by start offset lets the loop walk the text left to right, appending each gap
        // before its match.
        val matches = (urlMatches + emailMatches).sortedBy { it.range.first }

        var lastIndex = 0
        matches.forEach { matchResult ->
            val url = matchResult.value
            append(text.substring(lastIndex, matchResult.range.first))

            // Each match is re-tested against the whole pattern to pick its tag; URLs are tested
            // first, so a match fitting both patterns is tagged "URL".
            if (url.matches(urlRegex)) {
                pushStringAnnotation("URL", url)
            } else if (url.matches(emailRegex)) {
                pushStringAnnotation("EMAIL", url)
            }

            withStyle(
                AppTypography.smallTitleRegularTextStyle.toSpanStyle().copy(
                    color = colorResource(R.color.color_content_base_primary),
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(url)
            }

            pop()
            // range.last is inclusive, so a match spanning 4..10 makes the next gap start at 11.
            lastIndex = matchResult.range.last + 1
        }

        // Appends whatever follows the last match; with no matches at all this copies the whole
        // text.
        if (lastIndex < text.length) {
            append(text.substring(lastIndex))
        }
    }

    ClickableText(
        modifier = Modifier
            .fillMaxWidth()
            .setSemanticsTag("id_faq_item_answer")
            .padding(
                start = Dimens.contentPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.contentPadding
            ),
        style = AppTypography.smallTitleRegularTextStyle.copy(
            color = colorResource(R.color.color_content_label_primary)
        ),
        text = annotatedString,
        onClick = { offset ->
            annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // Only the first annotation at the tapped offset is used, and a tap outside any
                // link does nothing.
                when (it.tag) {
                    "EMAIL" -> onEmailClick(it.item)
                    "URL" -> onUrlClick(it.item)
                }
            }
        },
    )
}
