/*
 * Composes the home timer inside a ConstraintLayout whose scope is passed in: an Android text view
 * that shows the current label and, in Default mode only, hour, minute and second captions placed
 * beneath it. The scope is reset and new references are created on every composition, so this must
 * run as the layout's content. The helpers hash is read before the constraints are declared and
 * compared after them; when it differs, the side-effect action is scheduled to run once this
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.premium

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

class HomeTimerContent(
    private val trigger: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val sideEffectAction: () -> Unit,
    private val currentLabel: State<String>,
    private val layoutMode: AutoConnectEffectBlock,
    private val textSize: Float
) {
    @Composable
    operator fun invoke() {
        // Assigns the shared trigger state at the start of every composition; what that write
        // causes is decided by the owner of the state.
        trigger.value = Unit

        // Captured before reset so the end of the method can tell whether declaring constraints
        // changed the helpers.
        val helperHash = constraintScope.helpersHashCode
        // Reset has to precede createRefs so the references for this composition are made fresh.
        constraintScope.reset()
        // The labels reference goes to the timer text view and the markers reference goes to the
        // caption box below it.
        val (labels, markers) = constraintScope.createRefs()
        val context = LocalContext.current

        val timerStyleModifier = Modifier
            .setSemanticsTag("id_home_timer")

        // The text view gets no constraints, so ConstraintLayout's default placement decides where
        // it sits.
        val labelModifier = with(constraintScope) {
            timerStyleModifier.constrainAs(
                ref = labels,
                constrainBlock = NoOpConstraints
            )
        }

        // The remembered factory builds the view once for this position, and update reapplies the
        // label text and color on recomposition.
        AndroidView(
            factory = remember { TimerTextViewFactory(textSize = textSize) },
            modifier = labelModifier,
            update = remember(context, currentLabel) {
                ResponseCallback(
                    kind = 0,
                    owner = context,
                    state = currentLabel
                )
            }
        )

        // Any mode other than Default leaves only the timer text without captions.
        if (layoutMode == AutoConnectEffectBlock.Default) {
            val markerBoxConstrained = with(constraintScope) {
                Modifier.constrainAs(
                    ref = markers,
                    constrainBlock = remember(labels) { FillBelowConstraint(labels) }
                )
            }

            Box(
                modifier = markerBoxConstrained,
                contentAlignment = Alignment.TopStart
            ) {
                // The three captions share one box and sit at its start, center and end, spreading
                // across the width taken from the timer text.
                Text(
                    text = stringResource(R.string.timer_hours_ph),
                    modifier = Modifier
                        .setSemanticsTag("id_home_timer_hours_label")
                        .padding(start = Dimens.timerLabelStartPadding),
                    color = colorResource(R.color.color_gray50),
                    minLines = 1,
                    style = AppTypography.smallBodyRegularTextStyle
                )

                Text(
                    text = stringResource(R.string.timer_minutes_ph),
                    modifier = Modifier
                        .setSemanticsTag("id_home_timer_minutes_label")
                        .align(Alignment.Center),
                    color = colorResource(R.color.color_gray50),
                    minLines = 1,
                    style = AppTypography.smallBodyRegularTextStyle
                )

                Text(
                    text = stringResource(R.string.timer_second_ph),
                    modifier = Modifier
                        .setSemanticsTag("id_home_timer_seconds_label")
                        .align(Alignment.CenterEnd)
                        .padding(end = Dimens.timerLabelEndPadding),
                    color = colorResource(R.color.color_gray50),
                    minLines = 1,
                    style = AppTypography.smallBodyRegularTextStyle
                )
            }
        }

        // The side effect is scheduled only when the hash moved during this composition, and it
        // runs after the changes apply.
        if (constraintScope.helpersHashCode != helperHash) {
            SideEffect(sideEffectAction)
        }
    }
}
