/*
 * Builds the rate screen in Compose as two forms: a question form with an optional comment field,
 * and a comment-only feedback form. The NavHostController overload of RateScreen binds a
 * Koin-provided FeedbackViewModel through NavHostHelper.Host, maps each UI callback to an event
 * for onEvent, and hands the state to RateScreenContainer, which picks a form by its showFeedback
 * flag. Both forms share one layout: a navigation bar, a weighted scrollable column that pads for
 * the keyboard, title and description texts, and a rounded card holding the inputs and a send
 * button whose enabled state is derived from the current input. State comes down as parameters and
 * user input goes back up through the callbacks.
 */
package app.feedback

import androidx.compose.animation.animateContentSize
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
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.brivofen.R
import app.executor.NavHostHelper
import app.helpers.setSemanticsTag
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.imeScroll
import app.ui.drawing.rememberListScrollState
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithTitleRes
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import org.koin.compose.viewmodel.koinViewModel
import rate.CommentComponent
import rate.QuestionComponent
import ui.inputcontrols.CenteredCircularProgressIndicator
import ui.inputcontrols.CustomButton

/**
 * Comment-only form, shown when the container's showFeedback is true. It keeps no state of its
 * own: typed text leaves through onCommentEvent and returns as comment.value on the next
 * recomposition, and inputError switches the comment field to the feedback_comment_error_message
 * string. When comment is null the card holds just the send button, which then stays disabled.
 */
@Composable
public fun FeedbackScreen(
  comment: CommentField?,
  onBack: () -> Unit,
  onCommentEvent: (String) -> Unit,
  onSend: () -> Unit,
  inputError: Boolean,
) {
  Column(
    modifier = Modifier.background(colorResource(id = 2131100656)).windowInsetsPadding(WindowInsets.systemBars),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The back icon just calls onBack; in the navigation entry this becomes the Home event, so
    // leaving the screen is handled by the event receiver rather than by popping the back stack
    // here.
    NavigationBar(
      item = WithTitleRes("id_rate_toolbar_title", 2131886723, AppTypography.mediumSubheadMediumSecondaryTextStyle),
      icon = NavigationIcon(
        "id_rate_toolbar_back",
        2131231361,
        2131100651,
        { onBack() }
      ),
      backgroundColorRes = 2131100656
    )
    // The same scroll state goes to the column's imeScroll and to the BottomAlignedOverlay at the
    // end of the box, so both work from one scroll position.
    val scrollState = rememberListScrollState()
    // weight(1f) gives this box all the height left under the navigation bar, and imePadding adds
    // bottom padding equal to the keyboard inset while it is open.
    Box(
      modifier = Modifier.fillMaxWidth().weight(1.0F).imePadding(),
      contentAlignment = Alignment.TopStart
    ) {
      Column(
        modifier = Modifier.fillMaxSize().animateContentSize().padding(horizontal = Dimens.ScreenPadding).imeScroll(scrollState = scrollState).setSemanticsTag(tag = "id_rate_scroll"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
        Text(
          text = stringResource(id = 2131886721),
          modifier = Modifier.setSemanticsTag(tag = "id_rate_title"),
          color = colorResource(id = 2131100647),
          style = AppTypography.mediumSubtitleSemiBoldTextStyle
        )
        Spacer(modifier = Modifier.height(height = Dimens.SmallSpacing))
        Text(
          text = stringResource(id = 2131886722),
          modifier = Modifier.setSemanticsTag(tag = "id_rate_description"),
          color = colorResource(id = 2131100649),
          style = AppTypography.smallHeadlineRegularTextStyle
        )
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
        Column(
          modifier = Modifier.fillMaxWidth().clip(shape = RoundedCornerShape(Dimens.MediumSpacing)).background(color = colorResource(id = 2131100648)),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          comment?.apply {
            // The title is passed empty and the hint comes from a string resource, unlike the
            // question form, which uses the title and hint carried by the CommentField.
            CommentComponent(
              modifier = Modifier.testTag(tag = "id_rate_comment_component_item").padding(horizontal = Dimens.ScreenPadding),
              title = "",
              hint = stringResource(id = 2131886716),
              value = value,
              onValueChanged = { onCommentEvent(it) },
              errorValue = if (inputError) R.string.feedback_comment_error_message else null
            )
          }
          // Sending needs a non-blank comment.
          val sendEnabled = remember(key1 = comment?.value) {
            // Recomputed only when comment?.value changes. A null comment gives null == true,
            // which is false; "  " is blank, so false; "ok" gives true.
            comment?.value?.isNotBlank() == true
          }
          CustomButton(
            tag = "id_rate_button_send",
            text = stringResource(id = 2131887371),
            modifier = Modifier.setSemanticsTag(tag = "id_rate_comment_button_send").padding(horizontal = Dimens.ScreenPadding).fillMaxWidth(),
            enabled = sendEnabled,
            onClick = { onSend() }
          )
          // Adds room equal to the bottom system bar inset below the button inside the card, on
          // top of the outer column's systemBars padding.
          Spacer(modifier = Modifier.windowInsetsBottomHeight(insets = WindowInsets.systemBars))
          Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
        }
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
      }
      // Drawn in the box over the scrolling column, aligned to the centre of its end edge, with
      // the column's scroll state.
      BottomAlignedOverlay(state = scrollState, modifier = Modifier.align(alignment = Alignment.CenterEnd))
    }
  }
}

/**
 * Nav-graph entry of rate_screen_route; [hideQuestions] is the hide_questions_key flag left by the
 * screen that opened it.
 */
@Composable
public fun rateScreen(navController: NavHostController, hideQuestions: Boolean) {
  // The flag is read once: the route clears it on the opening entry after the first composition
  // (NavBackStackActions 0), and the form stays the one it opened as.
  val openedWithoutQuestions = remember { hideQuestions }
  // Overload resolution picks the NavHostController variant, which gets the remembered flag rather
  // than the live parameter.
  RateScreen(navController, openedWithoutQuestions)
}

@Composable
public fun RateScreen(navController: NavHostController, hideQuestions: Boolean) {
  // This is the navigation entry point. It reads state from the ViewModel and turns the
  // container's callbacks into its events. With hideQuestions only the comment form is shown.
  NavHostHelper.Host(
    navController = navController,
    viewModel = koinViewModel<FeedbackViewModel>(),
  ) { screenState, onEvent ->
    val state = screenState.value()!!
    // The success sheet follows a sent feedback: its button opens settings, dismissing it goes
    // back and asks the previous screen for its thank-you sheet.
    MessageBoxSheet(
      visible = state.successFeedbackSheetVisibility,
      title = stringResource(id = 2131887365),
      description = stringResource(id = 2131887364),
      primaryAction = MessageBoxButton(testId = "id_rate_feedback_button_got_it", titleRes = 2131887284, action = { onEvent(Settings) }),
      secondaryAction = null,
      onClose = { onEvent(Show) },
      cancelable = false,
    )
    // Both onSendContent and onSendFeedback send the same Submit event, so the two forms differ in
    // layout and enable rule but not in what sending does. onAnswer turns a list position into
    // ids: index 2 with answer a sends ToggleAnswerEvent(state.questions[2].id, a.id). The index
    // is valid because the question form iterates this same state.questions list.
    RateScreenContainer(
      questions = state.questions,
      comment = state.commentField,
      onBack = { onEvent(Home) },
      onAnswer = { questionIndex, answer -> onEvent(ToggleAnswerEvent(state.questions[questionIndex].id, answer.id)) },
      onCommentEvent = { onEvent(UpdateComment(it)) },
      onSendContent = { onEvent(Submit) },
      onSendFeedback = { onEvent(Submit) },
      inputError = state.highlightInputField,
      showFeedback = hideQuestions
    )
  }
}

/**
 * Question form. An empty questions list shows only a progress indicator, with no card, comment
 * field or send button, so nothing can be sent until questions arrive. Each answer tap reports the
 * question's position in the list together with the chosen answer.
 */
@Composable
public fun RateScreen(
  questions: ImmutableList<Question>,
  comment: CommentField?,
  onBack: () -> Unit,
  onAnswer: Function2<Int, Answer, Unit>,
  onCommentEvent: (String) -> Unit,
  onSend: () -> Unit,
  inputError: Boolean,
) {
  Column(
    modifier = Modifier.fillMaxSize().background(colorResource(id = 2131100656)).windowInsetsPadding(WindowInsets.systemBars),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    NavigationBar(
      item = WithTitleRes("id_rate_toolbar_title", 2131886718),
      icon = NavigationIcon(
        "id_rate_toolbar_back",
        2131231361,
        2131100651,
        { onBack() }
      ),
      backgroundColorRes = 2131100656
    )
    val scrollState = rememberListScrollState()
    Box(
      modifier = Modifier.fillMaxWidth().weight(1.0F).imePadding(),
      contentAlignment = Alignment.TopStart
    ) {
      Column(
        modifier = Modifier.fillMaxSize().animateContentSize().padding(horizontal = Dimens.ScreenPadding).imeScroll(scrollState = scrollState).setSemanticsTag(tag = "id_rate_scroll"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
        Text(
          text = stringResource(id = 2131887370),
          modifier = Modifier.setSemanticsTag(tag = "id_rate_title"),
          color = colorResource(id = 2131100647),
          style = AppTypography.smallDisplaySemiBoldTextStyle
        )
        Spacer(modifier = Modifier.height(height = Dimens.SmallSpacing))
        Text(
          text = stringResource(id = 2131887369),
          modifier = Modifier.setSemanticsTag(tag = "id_rate_description"),
          color = colorResource(id = 2131100649),
          style = AppTypography.smallTitleRegularTextStyle
        )
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
        when {
          questions.isEmpty() -> {
            Box(
              modifier = Modifier.fillMaxWidth().weight(1.0F),
              contentAlignment = Alignment.Center
            ) {
              CenteredCircularProgressIndicator()
            }
          }
          else -> {
            Column(
              modifier = Modifier.fillMaxWidth().clip(shape = RoundedCornerShape(Dimens.MediumSpacing)).background(color = colorResource(id = 2131100648)),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
            ) {
              // The first argument that QuestionComponent passes to update is ignored and the
              // loop's own index is used instead, so onAnswer always gets this question's
              // position. A divider follows every question, the last one included, which separates
              // it from the comment field.
              questions.forEachIndexed { index, question ->
                QuestionComponent(
                  modifier = Modifier.padding(horizontal = Dimens.ScreenPadding),
                  questionIndex = index,
                  question = question,
                  update = { _, answer -> onAnswer(index, answer) }
                )
                HorizontalDivider(
                  modifier = Modifier.fillMaxWidth(),
                  color = colorResource(id = 2131100656)
                )
              }
              // Title and hint come from the CommentField itself; as in the other form, a null
              // comment leaves only the send button in the card.
              comment?.apply {
                CommentComponent(
                  modifier = Modifier.testTag(tag = "id_rate_comment_component_item").padding(horizontal = Dimens.ScreenPadding),
                  title = title,
                  hint = hint,
                  value = value,
                  onValueChanged = { onCommentEvent(it) },
                  errorValue = if (inputError) R.string.feedback_comment_error_message else null
                )
              }
              // Sending needs a selected answer or a non-blank comment.
              val sendEnabled = remember(key1 = comment?.value, key2 = questions) {
                // Keys are compared by equality, so a changed selection only shows up here when it
                // arrives as an unequal questions list. Example: no answer selected and comment ""
                // gives false; one answer selected and comment null gives true.
                val anySelected = questions.flatMap { it.answers }.any { it.isSelected }
                comment?.value?.isNotBlank() == true || anySelected
              }
              CustomButton(
                tag = "id_rate_button_send",
                text = stringResource(id = 2131887371),
                modifier = Modifier.setSemanticsTag(tag = "id_rate_comment_button_send").padding(horizontal = Dimens.ScreenPadding).fillMaxWidth(),
                enabled = sendEnabled,
                onClick = { onSend() }
              )
              Spacer(modifier = Modifier.windowInsetsBottomHeight(insets = WindowInsets.systemBars))
              Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
            }
          }
        }
        Spacer(modifier = Modifier.height(height = Dimens.MediumSpacing))
      }
      BottomAlignedOverlay(state = scrollState, modifier = Modifier.align(alignment = Alignment.CenterEnd))
    }
  }
}

/**
 * Chooses a form by showFeedback and routes the send callback: onSendFeedback for the comment-only
 * form and onSendContent for the question form. Both forms get the same comment, onBack,
 * onCommentEvent and inputError, while questions and onAnswer matter only to the question form.
 */
@Composable
public fun RateScreenContainer(
  questions: ImmutableList<Question>,
  comment: CommentField?,
  onBack: () -> Unit,
  onAnswer: Function2<Int, Answer, Unit>,
  onCommentEvent: (String) -> Unit,
  onSendContent: () -> Unit,
  onSendFeedback: () -> Unit,
  inputError: Boolean,
  showFeedback: Boolean,
) {
  // Fills the width with the shared background and centres whichever form is chosen.
  Box(
    modifier = Modifier.background(color = colorResource(id = 2131100656)).fillMaxWidth(),
    contentAlignment = Alignment.Center
  ) {
    when {
      showFeedback -> {
        FeedbackScreen(
          comment = comment,
          onBack = onBack,
          onCommentEvent = onCommentEvent,
          onSend = onSendFeedback,
          inputError = inputError
        )
      }
      else -> {
        RateScreen(
          questions = questions,
          comment = comment,
          onBack = onBack,
          onAnswer = onAnswer,
          onCommentEvent = onCommentEvent,
          onSend = onSendContent,
          inputError = inputError
        )
      }
    }
  }
}
