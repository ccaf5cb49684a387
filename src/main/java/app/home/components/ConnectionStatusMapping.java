/*
 * Numbers five ConnectionState values for a switch: DisconnectedChangeServer 1, Disconnected 2,
 * Connecting 3, Connected 4 and Disconnecting 5. Any other state keeps 0, which matches no case.
 */
package app.home.components;

import app.home.ConnectionState;

// Switch table mapping ConnectionState ordinals to case numbers.
public abstract class ConnectionStatusMapping {
    public static final int[] $SwitchMap$app$home$ConnectionState;

    static {
        // Sized from values() so every ordinal has a slot, even for states given no number.
        int[] ordinals = new int[ConnectionState.values().length];
        // Each lookup is guarded on its own, so one missing constant does not stop the rest from
        // being filled.
        try {
            ordinals[ConnectionState.DisconnectedChangeServer.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ConnectionState.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ConnectionState.Connecting.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ConnectionState.Connected.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[ConnectionState.Disconnecting.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$home$ConnectionState = ordinals;
    }
}
