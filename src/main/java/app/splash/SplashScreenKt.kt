/*
 * Builds the Compose splash UI. SplashScreen plays one Lottie logo file in two phases picked by
 * SplashState: an intro clip played once, then a looping tail. It draws a two-color title over the
 * animation and a slogan below, and calls onAnimationEnd when progress reaches one value.
 * SplashScreenContainer only centers that content on a full-screen splash background. The
 * navController overload is separate: it gets the view model, builds ScreenLambda once per string
 * pair, hosts it through NavHostHelper and casts each event to SplashEvent.
 */
@file:JvmName("SplashScreenKt")

package app.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalConfiguration
import androidx.navigation.NavHostController
import app.helpers.setSemanticsTag
import app.executor.NavHostHelper
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import org.koin.androidx.compose.koinViewModel
import com.brivofen.R

/**
 * The callback is called inline during composition rather than from an effect, so it runs on every
 * recomposition that reads the matching progress value.
 */
@Composable
fun SplashScreen(state: SplashState, onAnimationEnd: () -> Unit) {
    // The result is a State that holds null until the raw resource is parsed; both the progress
    // animation and LottieAnimation read its value, so nothing is drawn before it loads.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_splash))
    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // FIRST plays frames 0 to 61, and SECOND starts at frame 62 with max 1000, so the two states
    // split one file into an intro and a tail.
    val frameRange = when (state) {
        SplashState.FIRST -> LottieClipSpec.Frame(min = 0, max = 61)
        SplashState.SECOND -> LottieClipSpec.Frame(min = 62, max = 1000)
    }
    // The intro plays once; the tail repeats forever, so in SECOND the progress keeps cycling over
    // the tail frames.
    val iterations = when (state) {
        SplashState.FIRST -> 1
        SplashState.SECOND -> LottieConstants.IterateForever
    }
    // Progress is a fraction of the whole composition, not of the clip, so any value compared
    // against it refers to the full timeline.
    val progress = animateLottieCompositionAsState(
        composition = composition.value,
        clipSpec = frameRange,
        iterations = iterations,
    )

    val splashBg = colorResource(R.color.splashBg)
    val primaryText = colorResource(R.color.primaryText)
    val secondaryText = colorResource(R.color.secondaryText)

    Box(
        modifier = Modifier
            .background(color = splashBg)
            .setSemanticsTag(tag = "id_splash_view_root")
            .windowInsetsPadding(WindowInsets.navigationBars),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weights 0.8 here and 1 below split the height left after the 321 dp logo box, which
            // puts the logo slightly above center. For example, 900 dp left gives 400 dp above the
            // logo and 500 dp to the slogan area.
            Spacer(Modifier.weight(0.8f))
            // The animation and the title share this fixed-height box, with the title pinned to
            // its bottom edge on top of the animation.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(321.dp),
                contentAlignment = Alignment.TopStart
            ) {
                LottieAnimation(
                    composition = composition.value,
                    progress = { progress.value },
                    modifier = Modifier
                        .fillMaxSize()
                        .setSemanticsTag(tag = "id_splash_view_logo")
                )

                // Fires only when the progress lands exactly on this value
                if (progress.value == 0.40669376f) {
                    onAnimationEnd()
                }

                // Both spans use the same bold display style and differ only in color; the Text's
                // own color, size, weight, family and line height apply wherever a span sets
                // nothing.
                Text(
                    buildAnnotatedString {
                        withStyle(
                            style = AppTypography.largestDisplayBoldTextStyle
                                .toSpanStyle()
                                .copy(
                                    color = primaryText
                                ),
                        ) {
                            append("ORBIT")
                        }

                        // The separating space has no span style, so it takes the Text's own
                        // parameters.
                        append(" ")

                        withStyle(
                            style = AppTypography.largestDisplayBoldTextStyle
                                .toSpanStyle()
                                .copy(
                                    color = secondaryText
                                ),
                        ) {
                            append("LINK")
                        }
                    },
                    color = primaryText,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.appFontFamily,
                    lineHeight = 31.4.sp,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .setSemanticsTag(tag = "id_splash_view_logo_text"),
                )
            }

            // This column takes the remaining weight share and centers the slogan vertically
            // within it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed width makes a long slogan wrap onto centered lines instead of spanning
                // the screen.
                Text(
                    text = stringResource(R.string.slogan),
                    modifier = Modifier.width(Dimens.textWidth),
                    color = colorResource(R.color.sloganText),
                    style = AppTypography.smallLabelSemiBoldTextStyle,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Fills the screen with the splash background and centers SplashScreen in it, passing state and
 * callback through unchanged.
 */
@Composable
fun SplashScreenContainer(
    state: SplashState,
    onAnimationEnd: () -> Unit
) {
    val splashBg = colorResource(R.color.splashBg)

    Box(
        modifier = Modifier
            .background(color = splashBg)
            .fillMaxSize()
            ,
        contentAlignment = Alignment.Center,
    ) {
        SplashScreen(
            state = state,
            onAnimationEnd = onAnimationEnd,
        )
    }
}

/**
 * Navigation entry point. It gets SplashViewModel from Koin and shows the splash content
 * (ScreenLambda variant 0: the logo, the blocking popup and the token-expired sheet, titled with
 * the two splash strings) with the view model's state; the content's events go to the view model.
 */
@Composable
fun SplashScreen(
    navController: NavHostController,
) {
    val viewModel = koinViewModel<SplashViewModel>()
    val upperText = stringResource(R.string.splash_hello)
    val bottomText = stringResource(R.string.splash_vpn)
    // Keyed on both strings, so ScreenLambda is rebuilt only when a resolved string changes, for
    // example after a configuration change to another locale.
    val content = remember(upperText, bottomText) { ScreenLambda(upperText, bottomText, 0) }
    // Host receives the controller and the view model and calls this lambda with the current
    // screen state and a handler for events.
    NavHostHelper.Host(
        navController,
        viewModel,
    ) { screenState, eventHandler ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // safeContentPadding keeps the content clear of system bars and display cutouts, while
            // the outer box stays full screen.
            Box(Modifier.safeContentPadding()) {
                // ScreenLambda sends only splash events (Event, UpdateIsOnTv).
                content(screenState) { event -> eventHandler(event as SplashEvent) }
            }
        }
    }
}
