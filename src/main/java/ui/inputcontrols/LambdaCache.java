/*
 * Builds two ComposableLambda singletons once, when the class loads, so every caller reads the
 * same instances.
 */
package ui.inputcontrols;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LambdaCache {

    public static final ComposableLambda circleDotLambda;

    public static final ComposableLambda labelLambda;

    static {
        // The key -910617445 matches the trace key used inside CircleDotComposable.
        circleDotLambda = ComposableLambdaKt.composableLambdaInstance(-910617445, false, CircleDotComposable.instance);
        labelLambda = ComposableLambdaKt.composableLambdaInstance(-1409910193, false, CustomBottomSheetContentLambdaKt.getCustomBottomSheetContentLambda());
    }
}
