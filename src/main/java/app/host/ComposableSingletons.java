/*
 * Holds one ComposableLambda, made once when the class loads, that wraps the lambda returned by
 * ScaffoldContentLambdaKt.getScaffoldContentLambda().
 */
package app.host;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-2144307723, false, ScaffoldContentLambdaKt.getScaffoldContentLambda());
}
