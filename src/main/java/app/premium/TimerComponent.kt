/*
 * Shows a session timer as an icon placed above a centred time text, with padding, icon size and
 * text style picked from the window width class. Changes to the available duration or to the
 * enabled flag start or finish the timer through the caller's callbacks. When the threshold flag
 * becomes true, a message sheet about ending the session opens, and its OK button or close action
 * hides it again.
 */
package app.premium

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.ui.utils.WindowSizeInfo
import app.ui.utils.CompactLayout
import app.helpers.setSemanticsTag
import app.uikit.loader.Dimens

@Composable
internal fun TimerComponent(
    modifier: Modifier = Modifier,
    finish: () -> Unit,
    startTimer: () -> Unit,
    thresholdReached: State<Boolean>,
    formattedTime: State<String?>,
    connectionAvailableDuration: State<Long?>,
    windowSizeInfo: WindowSizeInfo,
    enabled: Boolean
) {
    // Only the threshold effect sets this to true, and only the sheet's OK button or its close
    // action set it back to false.
    val isShowingDialog = remember { mutableStateOf(false) }

    // Because remember has no keys, the layout type is chosen once and keeps that value if the
    // width class later changes while this stays in composition.
    val effectBlockType = remember {
        when (windowSizeInfo.widthInfo) {
            CompactLayout -> AutoConnectEffectBlock.Small
            else -> AutoConnectEffectBlock.Default
        }
    }

    // The icon is 42 for Default and 24 for Small, converted to Float for the size parameter.
    val imageSize = remember {
        when (effectBlockType) {
            AutoConnectEffectBlock.Default -> 42
            AutoConnectEffectBlock.Small -> 24
        }.toFloat()
    }

    MessageBoxSheet(
        visible = isShowingDialog.value,
        title = stringResource(R.string.id_home_bottom_sheet_end_session_title),
        description = stringResource(R.string.id_home_bottom_sheet_end_session_description),
        secondaryAction = MessageBoxButton(
            testId = "id_home_bottom_sheet_end_session_button_ok",
            titleRes = R.string.user_message_common_ok,
            action = { isShowingDialog.value = false }
        ),
        onClose = { isShowingDialog.value = false },
    )

    // This runs again whenever the flag changes, but it only opens the sheet, so the flag going
    // back to false leaves an open sheet showing.
    LaunchedEffect(thresholdReached.value) {
        if (thresholdReached.value) {
            isShowingDialog.value = true
        }
    }

    // The timer starts only when a duration is present and enabled is true; for example, a
    // duration of 5000 with enabled false calls finish. The empty onDispose means leaving
    // composition calls neither callback.
    DisposableEffect(
        connectionAvailableDuration.value,
        enabled,
    ) {
        if (connectionAvailableDuration.value != null && enabled) {
            startTimer()
        } else {
            finish()
        }
        onDispose { }
    }

    ConstraintLayout(
        modifier = modifier
            .padding(
                horizontal = Dimens.regular,
                vertical = when (effectBlockType) {
                    AutoConnectEffectBlock.Default -> Dimens.regular
                    AutoConnectEffectBlock.Small -> Dimens.small
                }
            )
            .setSemanticsTag("id_home_timer_view")
    ) {
        val (image, timer) = createRefs()
        // A null formatted time is shown as "00:00:00".
        val time = formattedTime.value.takeIf { formattedTime.value != null } ?: "00:00:00"

        EnabledGlowImage(
            imageRes = R.drawable.ic_auto_connect,
            modifier = Modifier
                .constrainAs(image) {
                    centerHorizontallyTo(parent)
                    // The icon's bottom is tied to the top of the vertically centred text, so the
                    // icon always sits directly above it.
                    bottom.linkTo(timer.top)
                    height = Dimension.preferredWrapContent
                },
            size = imageSize
        )

        Text(
            text = time,
            modifier = Modifier.constrainAs(timer) {
                centerHorizontallyTo(parent)
                centerVerticallyTo(parent)
                height = Dimension.preferredWrapContent
            },
            style = when (effectBlockType) {
                AutoConnectEffectBlock.Default -> MaterialTheme.typography.displayMedium
                AutoConnectEffectBlock.Small -> MaterialTheme.typography.displaySmall
            },
            textAlign = TextAlign.Center
        )
    }
}
