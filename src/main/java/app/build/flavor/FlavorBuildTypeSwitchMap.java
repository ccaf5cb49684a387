/*
 * Builds a table from each FlavorBuildType ordinal to a small case number, so a switch can branch
 * on that number instead of on the enum itself. FREE_APK maps to 1 and NODE to 5, and any constant
 * not listed here keeps 0.
 */
package app.build.flavor;

import com.brivofen.globalconfig.build.FlavorBuildType;

public abstract class FlavorBuildTypeSwitchMap {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;

    // Maps each FlavorBuildType ordinal to the case index used by switch statements.
    static {
        int[] map = new int[FlavorBuildType.values().length];
        // Each assignment sits in its own try block, so a constant missing at runtime
        // (NoSuchFieldError) leaves its slot at 0 and does not stop class initialisation.
        try {
            map[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[FlavorBuildType.PLAY_MARKET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[FlavorBuildType.AMAZON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[FlavorBuildType.HUAWEI.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[FlavorBuildType.NODE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = map;
    }
}
