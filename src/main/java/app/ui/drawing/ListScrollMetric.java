/*
 * Reads a ListScrollState as a Float: kind 0 gives the current index and any other kind gives
 * maxValue. maxValue starts at Integer.MAX_VALUE, which reads as 2147483648f until something sets
 * it.
 */
package app.ui.drawing;

public final class ListScrollMetric implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ListScrollState state;

    public ListScrollMetric(ListScrollState listScrollState, int i) {
        this.kind = i;
        this.state = listScrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(this.state.getIndex());
            default:
                return Float.valueOf(((Number) this.state.maxValue.getValue()).intValue());
        }
    }
}
