/*
 * Draws an icon from a drawable resource, tinted with one of two color resources, as a skippable
 * Compose function with optional arguments. It derives a change slot for each argument and skips
 * when all are unchanged. Otherwise it fills omitted arguments with defaults inside a defaults
 * group before resolving the painter and color. The resolved arguments go to
 * CustomIconRestartWrapper, which calls back in with bit 0x1 set so the defaults are not computed
 * again.
 */
package ui.inputcontrols;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.brivofen.uikit.R;

public abstract class CustomIcon {

    /**
     * defaultFlags bit 0x1 means modifier was not supplied, and bits 0x4, 0x8 and 0x10 mean tinted,
     * tintRes and untintedRes were not supplied. changedFlags holds one 3-bit slot per parameter
     * from bit 1 upward: modifier 0xe, iconRes 0x70, tinted 0x380, tintRes 0x1c00, untintedRes
     * 0xe000.
     */
    public static final void IconContent(
            Modifier modifier, int iconRes, boolean tinted, int tintRes, int untintedRes, Composer composer, int changedFlags, int defaultFlags) {
        int m;
        Composer composerImpl = composer.startRestartGroup(-773234404);
        int defaultsInvocations = defaultFlags & 1;
        // An omitted modifier gets slot value 6 without asking the composer, the same value that
        // tinted always receives below.
        if (defaultsInvocations != 0) {
            m = changedFlags | 0x6;
        } else {
            m = changedFlags;
            if ((changedFlags & 0x6) == 0) {
                m |= composerImpl.changed(modifier) ? 0x4 : 0x2;
            }
        }
        if ((changedFlags & 0x30) == 0) {
            m |= composerImpl.changed(iconRes) ? 0x20 : 0x10;
        }
        m |= 0x180;
        if ((changedFlags & 0xc00) == 0) {
            // A defaulted tintRes is recorded as unchanged (0x400) rather than compared.
            m |= (defaultFlags & 0x8) == 0 && composerImpl.changed(tintRes) ? 0x800 : 0x400;
        }
        if ((changedFlags & 0x6000) == 0) {
            m |= 0x2000;
        }
        // For example, both bitmasks 0 with nothing changed give m = 0x2592, and m & 0x2493 =
        // 0x2492, so the body is skipped while the composer is skipping.
        if ((m & 0x2493) == 0x2492 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a restart bit 0x1 is set and the arguments already hold resolved defaults, so the
            // defaults group is skipped instead of reassigning them.
            if ((changedFlags & 0x1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaultFlags & 0x8) != 0) {
                    m &= ~0x1c00;
                }
                m &= ~0xe000;
            } else {
                if (defaultsInvocations != 0) {
                    modifier = Modifier.Companion;
                }
                if ((defaultFlags & 0x8) != 0) {
                    m &= ~0x1c00;
                    tintRes = R.color.blue_for_checkbox_selected_blue;
                }
                m &= ~0xe000;
                // Defaults are applied for the tint flag (bit 0x4) and the untinted color (bit 0x10)
                // only when the caller left them out.
                if ((defaultFlags & 0x4) != 0) {
                    tinted = true;
                }
                if ((defaultFlags & 0x10) != 0) {
                    untintedRes = R.color.text_color_in_bright_app;
                }
            }
            composerImpl.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-773234404, m, -1,
                        "com.brivofen.uikit.inputControls.CustomIcon (CustomIcon.kt:20)");
            }
            // The color is tintRes when tinted is true and untintedRes otherwise; with every
            // optional argument omitted this picks R.color.blue_for_checkbox_selected_blue.
            JavaComposeForms.icon(PainterResources_androidKt.painterResource(iconRes, composerImpl, (m >> 3) & 0xe), null,
                    modifier, ColorResources_androidKt.colorResource(tinted ? tintRes : untintedRes, composerImpl, 0),
                    composerImpl, ((m << 6) & 0x380) | 0x30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // Passes the possibly reassigned locals, so a restart reuses the resolved defaults
            // together with the original defaultFlags.
            endRestartGroup.updateScope(new CustomIconRestartWrapper(modifier, iconRes, tinted, tintRes, untintedRes, changedFlags, defaultFlags));
        }
    }

}
