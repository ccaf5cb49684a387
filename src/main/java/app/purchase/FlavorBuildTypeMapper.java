/*
 * Builds once, when the class loads, a table indexed by FlavorBuildType ordinal, set to 1 at
 * FREE_APK and 0 for every other constant, for use by switch statements on that enum.
 */
package app.purchase;

import com.brivofen.globalconfig.build.FlavorBuildType;

public abstract class FlavorBuildTypeMapper {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;

    static {
        int[] map = new int[FlavorBuildType.values().length];
        try {
            map[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing in this build flavor
        }
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = map;
    }
}
