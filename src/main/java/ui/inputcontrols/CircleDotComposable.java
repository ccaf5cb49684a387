package ui.inputcontrols;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;

/**
 * Stateless content block. One shared instance is wrapped once in LambdaCache.
 */
public final class CircleDotComposable implements kotlin.jvm.functions.Function2 {
    public static final CircleDotComposable instance = new CircleDotComposable();

    public CircleDotComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // With no parameters, the low two bits equal 2 only when nothing changed and recomposition
        // isn't forced. In that case the whole group is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This key must match the one circleDotLambda is created with in LambdaCache.
            ComposerKt.traceEventStart(-910617445, changed, -1, "com.brivofen.uikit.inputControls.ComposableSingletons$CustomBottomSheetKt.lambda$-910617445.<anonymous> (CustomBottomSheet.kt:55)");
        }
        // Padding is applied before size, so the 8dp sits outside the circular background. For
        // example, a 24dp-wide dot occupies 40dp.
        // A Dp is its float value on the Java side: 8f is 8.dp.
        BoxKt.Box(JavaComposeForms.background(JavaComposeForms.size(JavaComposeForms.padding(Modifier.Companion, 8f), JavaComposeForms.dotWidth(), JavaComposeForms.dotHeight()), ColorResources_androidKt.colorResource(2131100654, composer, 0), RoundedCornerShapeKt.getCircleShape()), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
