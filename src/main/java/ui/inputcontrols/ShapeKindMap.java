/*
 * Maps ButtonShape ordinals to switch cases: CIRCLE gets 1 and every other constant gets 0. A
 * missing CIRCLE constant leaves the array all zeros.
 */
package ui.inputcontrols;

public abstract class ShapeKindMap {
    public static final int[] $SwitchMap$ui$inputcontrols$ShapeKind;

    static {
        int[] mapping = new int[ButtonShape.values().length];
        try {
            mapping[ButtonShape.CIRCLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ui$inputcontrols$ShapeKind = mapping;
    }
}
