/*
 * The composable body stored in MainActivityComposables. It renders AppContent, or skips its group
 * when recomposition allows.
 */
package app.host;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainActivityContent implements Function2 {
    public static final MainActivityContent instance = new MainActivityContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        int intValue = ((Number) p1).intValue();
        // The body is skipped only when the low two bits of the changed flags equal 2 and the
        // composer reports that skipping is allowed.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // traceEventStart and traceEventEnd are called only while tracing is on, so each start
            // has a matching end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-80059096, intValue, -1, "com.brivofen.ComposableSingletons$MainActivityKt.lambda$-80059096.<anonymous> (MainActivity.kt:50)");
            }
            // Passes 0 as AppContent's changed flags.
            AppKt.AppContent(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
