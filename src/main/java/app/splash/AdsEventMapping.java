/*
 * Start maps to case 1 and End to case 2; any other AdsPhase keeps 0, and a constant absent at run
 * time is skipped through the caught NoSuchFieldError.
 */
package app.splash;

// Switch table mapping AdsPhase ordinals to case numbers.
public abstract class AdsEventMapping {
    public static final int[] $SwitchMap$app$splash$AdsPhase;

    static {
        int[] ordinals = new int[AdsPhase.values().length];
        try {
            ordinals[AdsPhase.Start.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AdsPhase.End.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$splash$AdsPhase = ordinals;
    }
}
