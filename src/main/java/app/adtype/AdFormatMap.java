/*
 * Holds a static lookup table that turns an AdType constant into a switch case number: BANNER
 * gives 1, INTERSTITIAL 2, REWARDED 3.
 */
package app.adtype;

import app.ads.AdType;

public abstract class AdFormatMap {
    /**
     * Indexed by ordinal; a constant not assigned below reads 0.
     */
    public static final int[] $SwitchMap$app$ads$AdType = new int[AdType.values().length];

    static {
        try {
            $SwitchMap$app$ads$AdType[AdType.BANNER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[AdType.INTERSTITIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$ads$AdType[AdType.REWARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
