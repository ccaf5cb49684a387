/*
 * Holds one ComposableLambda, made once when the class loads, around MainActivityContent.instance.
 * It uses the same key number that MainActivityContent passes to its trace events.
 */
package app.host;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class MainActivityComposables {
    public static final ComposableLambda mainActivityContentLambda = ComposableLambdaKt.composableLambdaInstance(-80059096, false, MainActivityContent.instance);
}
