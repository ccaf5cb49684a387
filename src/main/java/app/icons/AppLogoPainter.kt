package app.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * The app logo ([AppLogoIcon.AppLogo]) as a painter, remembered across recompositions.
 */
@Composable
fun appLogoPainter(): Painter = rememberVectorPainter(AppLogoIcon.AppLogo)
