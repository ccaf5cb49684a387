/*
 * Builds two switch lookup tables once, at class initialization. One covers FlavorBuildType and
 * numbers only FREE_APK (1). The other covers ServerCategory and numbers Streaming, Gaming,
 * Torrenting and DoubleVpn 1 to 4.
 */
package app.servers.ui;

import com.brivofen.globalconfig.build.FlavorBuildType;

public abstract class ServersSwitchMaps {
    public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;
    public static final int[] $SwitchMap$app$exceptions$ServerFeature;

    static {
        // Every build type except FREE_APK keeps 0, which matches no numbered case.
        int[] buildTypes = new int[FlavorBuildType.values().length];
        // A NoSuchFieldError skips just that entry, so class initialization still finishes.
        try {
            buildTypes[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = buildTypes;
        // Indexed by ServerCategory ordinal; any constant not listed below reads 0.
        int[] features = new int[ServerCategory.values().length];
        try {
            features[ServerCategory.Streaming.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            features[ServerCategory.Gaming.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            features[ServerCategory.Torrenting.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            features[ServerCategory.DoubleVpn.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$exceptions$ServerFeature = features;
    }
}
