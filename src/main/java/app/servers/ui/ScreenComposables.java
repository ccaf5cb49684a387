/*
 * Holds one cached ComposableLambda with key 94167046, created untracked, whose body is
 * ServersSpacerItem.INSTANCE.
 */
package app.servers.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposables {
    public static final ComposableLambda screenContent1 = ComposableLambdaKt.composableLambdaInstance(94167046, false, ServersSpacerItem.INSTANCE);
}
