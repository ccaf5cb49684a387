/*
 * Renders one feedback question as a heading followed by one checkbox row per answer. Each tick is
 * read from the answer's isSelected, and each tap on a row or checkbox goes to update with the
 * question and that answer. The ticks change only when the caller recomposes with updated data.
 * Semantics tags combine questionIndex with the answer's position, so they stay distinct when a
 * screen shows several questions.
 */
package rate

import com.brivofen.R

import app.feedback.Answer
import app.feedback.Question

import app.helpers.setSemanticsTag

import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

import ui.inputcontrols.CustomCheckbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun QuestionComponent(
    modifier: Modifier,
    questionIndex: Int,
    question: Question,
    update: (Question, Answer) -> Unit
) {
    Column(
        modifier = Modifier.padding(vertical = Dimens.verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to the title only
        Text(
            modifier = modifier.setSemanticsTag(tag = "id_rate_question_component_title"),
            text = question.value,
            color = colorResource(id = R.color.colorTextDefault),
            style = AppTypography.smallHeadlineMediumTextStyle
        )
        Spacer(modifier = Modifier.height(Dimens.spacing))
        // For example, the third answer of question 2 gets the row tag
        // id_rate_question_component_option_2_2. An empty answers list leaves only the title and
        // spacer.
        question.answers.forEachIndexed { index, answer ->
            // Both the row and the checkbox report the answer to the caller
            Row(
                modifier = Modifier.setSemanticsTag(tag = "id_rate_question_component_option_${questionIndex}_$index").fillMaxWidth().clickable { update(question, answer) },
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange ignores the new boolean and sends the same call as a row tap, so
                // the caller decides what a tap means.
                CustomCheckbox(
                    modifier = Modifier.setSemanticsTag(tag = "id_rate_question_checkbox_${questionIndex}_$index"),
                    checked = answer.isSelected,
                    onCheckedChange = { update(question, answer) }
                )
                // Answer text uses the reverse text colour, while the title uses the default
                // colour.
                Text(
                    modifier = Modifier.setSemanticsTag(tag = "id_rate_question_checkbox_text_${questionIndex}_$index"),
                    text = answer.value,
                    color = colorResource(id = R.color.colorTextReverse),
                    style = AppTypography.smallTitleRegularTextStyle
                )
            }
        }
    }
}
