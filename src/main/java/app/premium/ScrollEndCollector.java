package app.premium;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.runtime.MutableState;
import app.drawer.DrawerMenu;

import java.util.List;

public final class ScrollEndCollector implements sd.j_2 {
    public final int mode;
    public final MutableState atEndState;
    public ScrollEndCollector(MutableState atEndState, int mode) {
        this.mode = mode;
        this.atEndState = atEndState;
    }

    @Override
    public final Object emit(Object items, Qc.c $completion) {
        // Both modes run identical logic, so mode only tells the call sites apart.
        switch (this.mode) {
            case 0: {
                LazyListItemInfo lastItem = (LazyListItemInfo) Nc.s_2.B0((List) items);
                // A null last item counts as not at end. At end only when the last visible index
                // equals DrawerMenu.items.size(); with 5 items, index 5 counts.
                Boolean notAtEnd = !(lastItem != null && lastItem.getIndex() == DrawerMenu.items.size());
                atEndState.setValue(notAtEnd);
                return Mc.A_2.a;
            }
            default: {
                LazyListItemInfo lastItem = (LazyListItemInfo) Nc.s_2.B0((List) items);
                Boolean notAtEnd = !(lastItem != null && lastItem.getIndex() == DrawerMenu.items.size());
                atEndState.setValue(notAtEnd);
                return Mc.A_2.a;
            }
        }
    }
}
