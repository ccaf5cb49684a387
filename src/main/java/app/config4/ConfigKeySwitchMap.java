/*
 * Builds, once at class load, a table from ConfigKey ordinals to switch case numbers 1 to 7, with
 * URL as 1 and General as 7.
 */
package app.config4;

/** Ordinal lookup table for switches over {@link ConfigKey}. */
public abstract class ConfigKeySwitchMap {
    public static final int[] $SwitchMap$app$config4$ConfigKey;

    static {
        // The array is sized by the enum's constant count at run time, so any constant not listed
        // below keeps 0 and matches no case.
        int[] map = new int[ConfigKey.values().length];
        // Each assignment sits in its own try, so a constant missing at run time skips only its
        // own slot.
        try {
            map[ConfigKey.URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.S3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.ADLOG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.ADS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.Durations.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.RatePopup.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[ConfigKey.General.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$config4$ConfigKey = map;
    }

}
