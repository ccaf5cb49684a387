/*
 * Shows a Compose Dialog whose content comes from a ComposeLambda over the modifier. The function
 * computes Compose's dirty flags and skips when the inputs are unchanged. Otherwise it resolves
 * the default modifier, remembers a dismiss action and a ClickHandler wrapping it, and opens the
 * dialog. Closing the restart group registers a ComposeHolder so Compose can repeat the same call
 * with the original changed and defaults.
 */
package app.ui.screens;

import app.premium.ComposeLambda;
import app.premium.ComposeHolder;

import app.settings.ui.ClickHandler;

import app.util.date.ActionLambda;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

public abstract class ProgressAlertDialogKt {

    /**
     * Bit 0 of defaults set means the caller left modifier at its default. changed carries
     * Compose's per-parameter flags, three bits per parameter starting at bit 1.
     */
    public static final void ProgressAlertDialog(Modifier modifier, Function0 onDismiss, Composer composer, int changed, int defaults) {
        Composer restartedComposer = composer.startRestartGroup(246945127);
        int modifierDefault = defaults & 1;
        // With changed 0, defaults 0 and an unchanged modifier, the result is 2 | 0x30 = 0x32.
        // 0x32 & 0x13 is 18, so the body may be skipped. With defaults 1 the result is 0x36, which
        // passes the same test.
        int dirty = (modifierDefault != 0 ? changed | 6 : (changed & 6) == 0 ? (restartedComposer.changed(modifier) ? 4 : 2) | changed : changed) | 0x30;
        if ((dirty & 0x13) == 18 && restartedComposer.getSkipping()) {
            restartedComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }

            // the dismiss callback is always replaced by a remembered default
            restartedComposer.startReplaceGroup(1849434622);
            Object defaultDismiss = restartedComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (defaultDismiss == companion.getEmpty()) {
                defaultDismiss = new ActionLambda(29);
                restartedComposer.updateRememberedValue(defaultDismiss);
            }

            onDismiss = (Function0) defaultDismiss;
            restartedComposer.endReplaceGroup();

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(246945127, dirty, -1, "com.brivofen.uikit.navigationComponents.ProgressAlertDialog (ProgressAlertDialog.kt:14)");
            }

            restartedComposer.startReplaceGroup(5004770);
            // dirty always carries 0x30 at this point, so (dirty & 0x70) is never 32. The
            // ClickHandler is therefore built only when nothing is remembered yet.
            int dismissChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object dismissRequest = restartedComposer.rememberedValue();
            if (dismissChanged != 0 || dismissRequest == companion.getEmpty()) {
                dismissRequest = new ClickHandler(onDismiss, 9);
                restartedComposer.updateRememberedValue(dismissRequest);
            }

            Function0 onDismissRequest = (Function0) dismissRequest;
            restartedComposer.endReplaceGroup();
            // Passes false for dismissOnBackPress and dismissOnClickOutside. The mask 4 leaves the
            // third parameter at its default.
            AndroidDialog_androidKt.Dialog(onDismissRequest, new DialogProperties(false, false, false, 4, null),
                    ComposableLambdaKt.rememberComposableLambda(507196158, true, new ComposeLambda(modifier, 1), restartedComposer, 54),
                    restartedComposer, 432, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        Modifier finalModifier = modifier;
        Function0 finalOnDismiss = onDismiss;
        // When a scope comes back, ComposeHolder captures the resolved modifier and the remembered
        // dismiss action together with the original changed and defaults.
        ScopeUpdateScope scope = restartedComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeHolder(finalModifier, finalOnDismiss, changed, defaults, 1));
        }

    }
}
