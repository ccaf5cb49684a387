/*
 * Builds a table once, when the class loads, that maps each FlavorBuildType ordinal to a fixed
 * case number from 1 to 5. A switch over the table can then use these stable numbers instead of
 * the ordinals.
 */
package app.flavor;

import com.brivofen.globalconfig.build.FlavorBuildType;

/**
 * Switch-case index for each build flavor.
 */
public abstract class FlavorBuildTypeMap {

    /**
     * Indexed by ordinal; any entry not set below stays 0.
     */
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;

    static {
        // The array is sized from values(), so every ordinal has a slot. Each store sits in its
        // own try, so a constant missing at run time only fails its own line and leaves that entry
        // 0. For example, if HUAWEI were missing, the other four would still get 1, 2, 3 and 5.
        int[] caseIndexes = new int[FlavorBuildType.values().length];
        try {
            caseIndexes[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[FlavorBuildType.PLAY_MARKET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[FlavorBuildType.AMAZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[FlavorBuildType.HUAWEI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndexes[FlavorBuildType.NODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = caseIndexes;
    }
}
