package app.ui.drawing;

import Mc.A_2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

/**
 * Mode 0 returns a scroll position, mode 1 passes value to a callback, and any other mode writes
 * value into an int state.
 */
public final class ScrollOffsetProvider implements ad.a_2 {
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
                // The item index is scaled by value and the in-item offset is added. For example,
                // index 3, value 120 and offset 40 give 400.
                return Integer.valueOf((lazyListState.getFirstVisibleItemIndex() * this.value) + lazyListState.getFirstVisibleItemScrollOffset());
            case 1:
                int i = this.value;
                ((ad.c) this.target).invoke(Integer.valueOf(i));
                return A_2.a;
            default:
                ((MutableIntState) this.target).setIntValue(this.value);
                return A_2.a;
        }
    }
}
