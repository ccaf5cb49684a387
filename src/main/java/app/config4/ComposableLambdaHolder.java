/*
 * Creates the composable lambda wrapping DebugPanelScreenLambda.INSTANCE once, at class load, so
 * every use shares that one instance.
 */
package app.config4;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds the {@link ComposableLambda} instance wrapping {@link DebugPanelScreenLambda}.
 */
public abstract class ComposableLambdaHolder {

    public static final ComposableLambda cachedLambda = ComposableLambdaKt.composableLambdaInstance(
            1073379078, false, DebugPanelScreenLambda.INSTANCE);
}
