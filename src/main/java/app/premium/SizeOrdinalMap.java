package app.premium;

/** Maps {@link SizeVariant} constants to the case numbers of switches over them. */
public abstract class SizeOrdinalMap {
    public static final int[] $SwitchMap$app$premium$SizeVariant;

    static {
        // Unmapped ordinals stay 0, outside the mapped cases 1 and 2.
        int[] map = new int[SizeVariant.values().length];
        // A removed constant is skipped instead of failing class initialisation.
        try {
            map[SizeVariant.Default.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[SizeVariant.Small.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$premium$SizeVariant = map;
    }
}
