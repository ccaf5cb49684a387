/*
 * Gives Connected case number 1 and Connecting case number 2 for switches over ConnectionState;
 * every other state keeps 0.
 */
package app.home.components;

import app.home.ConnectionState;

// Switch table mapping ConnectionState ordinals to case numbers.
public abstract class ConnectionStateMapping {
    public static final int[] $SwitchMap$app$home$ConnectionState;

    static {
        int[] ordinals = new int[ConnectionState.values().length];
        // A constant absent from the enum at run time throws NoSuchFieldError, which is caught so
        // that slot just stays 0.
        try {
            ordinals[ConnectionState.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ConnectionState.Connecting.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$home$ConnectionState = ordinals;
    }
}
