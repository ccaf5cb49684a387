/*
 * Receives lists of visible lazy-list items and stores in atEndState whether the last visible
 * item's index is anything other than DrawerMenu.items.size(). Both modes run the same code.
 */
package app.premium;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.runtime.MutableState;
import app.drawer.DrawerMenu;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollEndCollector implements FlowCollector {
    public final int mode;
    public final MutableState atEndState;
    public ScrollEndCollector(MutableState atEndState, int mode) {
        this.mode = mode;
        this.atEndState = atEndState;
    }

    @Override
    public final Object emit(Object items, Continuation $completion) {
        switch (this.mode) {
            case 0: {
                LazyListItemInfo lastItem = (LazyListItemInfo) CollectionsKt.lastOrNull((List) items);
                // The result is true unless the last index equals the size. With 5 menu items, a
                // last visible index of 5 stores false and an index of 4 stores true. An empty
                // list has no last item and stores true.
                Boolean notAtEnd = !(lastItem != null && lastItem.getIndex() == DrawerMenu.items.size());
                atEndState.setValue(notAtEnd);
                return Unit.INSTANCE;
            }
            default: {
                LazyListItemInfo lastItem = (LazyListItemInfo) CollectionsKt.lastOrNull((List) items);
                Boolean notAtEnd = !(lastItem != null && lastItem.getIndex() == DrawerMenu.items.size());
                atEndState.setValue(notAtEnd);
                return Unit.INSTANCE;
            }
        }
    }
}
