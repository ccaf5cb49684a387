/*
 * Builds, once at class load, a table from AppEnvironment ordinals to switch case numbers:
 * PRE_PROD maps to 1, PROD to 2 and CUSTOM to 3.
 */
package app.config4;

import com.brivofen.globalconfig.build.AppEnvironment;

/** Ordinal lookup table for switches over {@link AppEnvironment}. */
public abstract class AppEnvironmentMap {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment;

    static {
        int[] map = new int[AppEnvironment.values().length];
        // A constant absent from the enum at run time throws NoSuchFieldError, and the catch
        // leaves its slot at 0, which matches no case.
        try {
            map[AppEnvironment.PRE_PROD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppEnvironment.PROD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppEnvironment.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment = map;
    }

}
