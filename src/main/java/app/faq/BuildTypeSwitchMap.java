/*
 * Maps each FlavorBuildType constant to a switch case number, FREE_APK 1 through NODE 5. The table
 * is filled in a local array and published to the static field only after all five assignments
 * have run.
 */
package app.faq;

import com.brivofen.globalconfig.build.FlavorBuildType;

public abstract class BuildTypeSwitchMap {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;

    static {
        // Sized by values().length so every ordinal has a slot; unassigned slots stay 0.
        int[] ordinals = new int[FlavorBuildType.values().length];
        // A NoSuchFieldError skips only that constant, so class initialization still completes.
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
        try {
            ordinals[FlavorBuildType.NODE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = ordinals;
    }
}
