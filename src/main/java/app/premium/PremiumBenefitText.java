/*
 * Composable content lambda that draws the given text centered in white with the small semibold
 * label style, and skips the work when Compose reports nothing changed.
 */
package app.premium;


import com.brivofen.R;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import app.uikit.loader.AppTypography;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PremiumBenefitText implements Function2 {
    public final String text;

    public PremiumBenefitText(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        Composer $composer = (Composer) composer;
        // The changed argument is read as a Number and its value is used, unlike the restart
        // holders, which only type-check it.
        int $changed = ((Number) changedParam).intValue();
        // The body runs unless the low two bits equal 2 while the composer is skipping; in that
        // case skipToGroupEnd keeps the earlier output.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            // Trace events are recorded only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(228920225, $changed, -1, "com.brivofen.uikit.informationComponents.PremiumBenefitItem.<anonymous>.<anonymous>.<anonymous> (PremiumBenefitItem.kt:94)");
            }
            Modifier modifier = Modifier.Companion;
            TextStyle textStyle = AppTypography.INSTANCE.getSmallLabelSemiBoldTextStyle();
            int textAlign = TextAlign.Companion.getCenter_e0LSkKk();
            long color = ColorResources_androidKt.colorResource(R.color.white, $composer, 0);
            TextAlign textAlign_impl = TextAlign.box_impl(textAlign);
            // Only the text, modifier, color, alignment and style carry values; the other
            // arguments are zero or null placeholders, and the trailing ints are Compose flag
            // masks.
            TextKt.Text__4IGK_g(this.text, modifier, color, 0L, null, null, null, 0L, null, textAlign_impl, 0L, 0, false, 0, 0, null, textStyle, $composer, 48, 1572864, 65016);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
