/*
 * Fills a table once, at class load, that maps each AppEnvironment ordinal to a case number:
 * PRE_PROD gives 1, PROD gives 2 and CUSTOM gives 3, while all other ordinals stay 0. A
 * NoSuchFieldError for a constant missing from the enum is ignored.
 */
package app.environment;

import com.brivofen.globalconfig.build.AppEnvironment;

public abstract class EnvironmentSwitchMap {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment;

    static {
        int[] is = new int[AppEnvironment.values().length];
        try {
            is[AppEnvironment.PRE_PROD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppEnvironment.PROD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppEnvironment.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$AppEnvironment = is;
    }
}
