/*
 * Function0 with three behaviours chosen by mode. Mode 0 computes an offset from a LazyListState,
 * mode 1 passes value to a Function1, and any other mode writes value into a MutableIntState.
 */
package app.ui.drawing;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

public final class ScrollOffsetProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object target;
    public final int value;

    public ScrollOffsetProvider(Object obj, int i, int mode) {
        this.mode = mode;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                LazyListState lazyListState = (LazyListState) this.target;
                // The first visible index is multiplied by value and the offset within that item
                // is added. For example, index 3, value 100 and offset 40 give 340.
                return Integer.valueOf((lazyListState.getFirstVisibleItemIndex() * this.value) + lazyListState.getFirstVisibleItemScrollOffset());
            case 1:
                int i = this.value;
                ((kotlin.jvm.functions.Function1) this.target).invoke(Integer.valueOf(i));
                return Unit.INSTANCE;
            default:
                ((MutableIntState) this.target).setIntValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
