/*
 * Lookup table indexed by Lifecycle.State ordinal: only RESUMED maps to 1 and every other state
 * keeps the array default 0, so a switch over it has one real case.
 */
package app.home;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleStateMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$State;

    static {
        int[] ordinals = new int[Lifecycle.State.values().length];
        try {
            ordinals[Lifecycle.State.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing in the runtime library version
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$State = ordinals;
    }
}
