/*
 * Builds, once when the class loads, an int table indexed by FlavorBuildType ordinal that maps
 * FREE_APK, PLAY_MARKET, AMAZON and HUAWEI to 1, 2, 3 and 4.
 */
package app.session;

import com.brivofen.globalconfig.build.FlavorBuildType;

// Ordinal lookup table used by switches over FlavorBuildType.
public abstract class FlavorBuildTypeMapper {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;

    static {
        int[] ordinals = new int[FlavorBuildType.values().length];
        // Each entry is set separately, so a constant missing at runtime raises NoSuchFieldError,
        // is skipped, and leaves its slot at 0 while the others are still filled.
        try {
            ordinals[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FlavorBuildType.PLAY_MARKET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FlavorBuildType.AMAZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FlavorBuildType.HUAWEI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = ordinals;
    }
}
