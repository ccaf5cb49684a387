/*
 * Composable content that draws a material3 Checkbox from captured state. The runtime calls invoke
 * with a Composer and a changed int, and unless the content can be skipped it resolves three color
 * resources into CheckboxColors. It then passes those colors with the captured checked, enabled,
 * modifier and onCheckedChange to Checkbox. Only the constructor writes the fields.
 */
package ui.inputcontrols;

import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.brivofen.uikit.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomCheckboxContent implements Function2 {

    public final boolean checked;
    public final boolean enabled;
    public final Function1 onCheckedChange;
    public final Modifier modifier;

    public CustomCheckboxContent(Modifier modifier, boolean checked, boolean enabled, Function1 onCheckedChange) {
        this.checked = checked;
        this.enabled = enabled;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        final int composites = ((Number) second).intValue();
        // Skips only when bit 0 is clear, bit 1 is set and the composer is skipping: a changed
        // value of 2 skips, while 0 or 3 always draws.
        if (((composites & 0x3) == 0b10) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events bracket the drawing only while ComposerKt reports a trace in progress,
            // and traceEventEnd below closes the same event.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1745153923, composites, -1,
                        "com.brivofen.uikit.inputControls.CustomCheckbox.<anonymous> (CustomCheckbox.kt:32)");
            }
            // The first two colors come from the same resource; the other three colors keep the
            // callee's defaults.
            CheckboxColors colors = JavaComposeForms.checkboxColors(
                    ColorResources_androidKt.colorResource(R.color.blue_for_checkbox_selected_blue, composer, 0),
                    ColorResources_androidKt.colorResource(R.color.blue_for_checkbox_selected_blue, composer, 0),
                    ColorResources_androidKt.colorResource(R.color.gray_material3, composer, 0),
                    composer, 0);
            // Mask 0x20 sets default bit 5, so the sixth argument, null, gives way to the callee's
            // default.
            CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, null, composer, 0x30, 0x20);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Returns Unit whether or not the body was skipped.
        return Unit.INSTANCE;
    }

}
