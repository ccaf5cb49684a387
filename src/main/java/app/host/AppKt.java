/*
 * Top-level composable that renders the app's content lambda inside AppTheme within a restart
 * group, and registers itself to be rerun with the same argument. The class also holds two fixed
 * int tables that are set up when it loads.
 */
package app.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.compose.util.AppComposeUtils;

import kotlin.jvm.functions.Function2;

public abstract class AppKt {
    public static final int[] primaryScrambledTable;
    public static final int[] secondaryScrambledTable;

    static {
        int[] iArr = {24, 57, 5, 21, 9, 26, 27, 22, 5, 56, 12, 3, 54, 14, 24, 18, 41, 11, 17, 16, 6, 35};
        primaryScrambledTable = iArr;

        int[] iArr2 = {45, 9, 20, 49, 114, 54, 22, 53, 26, 47, 56, 10, 22, 113, 58, 59, 11, 43, 22, 22, 26, 126};
        secondaryScrambledTable = iArr2;
    }

    public static final void AppContent(Composer composer, int i) {
        // The group key must stay fixed so Compose pairs this call with its stored slot data on
        // each recomposition.
        Composer restartComposer = composer.startRestartGroup(917092874);
        // With i equal to 0 while the composer is skipping, the body is not run and the prior
        // output is kept; any non-zero i forces it to run.
        if ((i != 0) || !restartComposer.getSkipping()) {
            // Trace calls run only while tracing is on, so ordinary runs pay just this check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(917092874, i, -1, "com.brivofen.App (App.kt:20)");
            }
            AppComposeUtils.AppTheme((Function2) ComposableSingletons.contentLambda, restartComposer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // A null scope means nothing here can restart. Otherwise the scope reruns through
            // AppContentRestart, built with the same i.
            scope.updateScope(new AppContentRestart(i));
        }
    }
}
