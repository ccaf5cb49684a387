/*
 * Builds a table once, when the class loads, that maps AppEnvironment ordinals to switch case
 * numbers: PRE_PROD to 1, PROD to 2 and CUSTOM to 3, with every other constant left at 0. Each try
 * skips a constant that is absent from the enum at runtime.
 */
package app.environment;

import com.brivofen.globalconfig.build.AppEnvironment;

public abstract class AppEnvironmentMap {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment;

    static {
        int[] is = new int[AppEnvironment.values().length];
        try {
            is[AppEnvironment.PRE_PROD.ordinal()] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            is[AppEnvironment.PROD.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {}
        try {
            is[AppEnvironment.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment = is;
    }
}
