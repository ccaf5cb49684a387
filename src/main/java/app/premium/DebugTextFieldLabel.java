/*
 * Draws the string in content as a small body-regular Text in a resource color, inside Compose's
 * restart group, unless Compose lets the group be skipped.
 */
package app.premium;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import app.uikit.loader.AppTypography;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The text-row case of {@link ComposeLambda} (the debug panel's text field label), moved into a class
 * of its own: material3's Text has no form Java can call by name.
 */
public final class DebugTextFieldLabel implements Function2 {
    /**
     * Must hold a String, because invoke casts it to String before drawing it.
     */
    public final Object content;

    public DebugTextFieldLabel(Object content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The low two bits of changed equal 2 when the caller's inputs are unchanged; if the
        // composer is also skipping, the text drawn last time is kept.
        if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The trace calls run only while a composition trace is recording, so normal runs
            // don't pay for them.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1324613805, ((Number) changed).intValue(), -1, "com.brivofen.feature.debug.panel.components.DebugTextFieldRow.<anonymous>.<anonymous> (DebugTextFieldRow.kt:36)");
            }
            long colorOnSurface = ColorResources_androidKt.colorResource(2131100653, composer2, 0);
            TextStyle bodyRegular = AppTypography.INSTANCE.getSmallBodyRegularTextStyle();
            TextKt.Text__4IGK_g((String) this.content, null, colorOnSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyRegular, composer2, 0, 0, 65530);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
