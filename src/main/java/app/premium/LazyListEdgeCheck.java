/*
 * Reads the current layout of a lazy list and reports one of two things. Kinds 0 and 2 run
 * identical code and say whether the content extends past the viewport; kind 1 and any other value
 * return the visible items. Fresh layout info is read on every call.
 */
package app.premium;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyListEdgeCheck implements Function0 {
    public final int kind;
    public final LazyListState listState;

    public LazyListEdgeCheck(LazyListState lazyListState, int kind) {
        this.kind = kind;
        listState = lazyListState;
    }

    @Override
    public final Object invoke() {
        LazyListLayoutInfo layout;
        List visibleItemsInfo;
        boolean z;
        switch (this.kind) {
            case 0:
                // Yields false for an empty list or when no items are visible. It also yields
                // false when the first item sits at index 0 with offset 0 and the last visible
                // item is the final one and ends within the viewport. Every other case yields
                // true.
                layout = this.listState.getLayoutInfo();
                visibleItemsInfo = layout.getVisibleItemsInfo();
                if (layout.getTotalItemsCount() != 0 && !visibleItemsInfo.isEmpty()) {
                    LazyListItemInfo firstItemInfo = (LazyListItemInfo) CollectionsKt.first(visibleItemsInfo);
                    LazyListItemInfo lastItemInfo = (LazyListItemInfo) CollectionsKt.last(visibleItemsInfo);
                    int viewportEndOffset = layout.getViewportEndOffset();
                    // The limit is the sum of the viewport's end and start offsets, and the last
                    // item's end position is compared against it.
                    int maxOffset = viewportEndOffset + layout.getViewportStartOffset();


                    if (firstItemInfo.getIndex() == 0 && firstItemInfo.getOffset() == 0) {
                        if (lastItemInfo.getIndex() + 1 == layout.getTotalItemsCount()) {
                            int offset = lastItemInfo.getOffset();

                            // Example: 3 items, all visible, first at offset 0, last at offset 200
                            // with size 100, viewport start 0 and end 400: 300 <= 400 gives false,
                            // while a last size of 250 gives 450 and true.
                            if (offset + lastItemInfo.getSize() <= maxOffset) {
                                z = false;
                            } else {
                                z = true;
                            }
                        } else {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                } else {
                    z = false;
                }
                // The boolean is boxed on return because invoke returns Object.
                return z;
            case 1:
                // Returns the visible items list from the layout info as it is at this moment.
                return this.listState.getLayoutInfo().getVisibleItemsInfo();
            case 2:
                layout = this.listState.getLayoutInfo();
                visibleItemsInfo = layout.getVisibleItemsInfo();
                if (layout.getTotalItemsCount() != 0 && !visibleItemsInfo.isEmpty()) {
                    LazyListItemInfo firstItemInfo = (LazyListItemInfo) CollectionsKt.first(visibleItemsInfo);
                    LazyListItemInfo lastItemInfo = (LazyListItemInfo) CollectionsKt.last(visibleItemsInfo);
                    int viewportEndOffset = layout.getViewportEndOffset();
                    int maxOffset = viewportEndOffset + layout.getViewportStartOffset();


                    if (firstItemInfo.getIndex() == 0 && firstItemInfo.getOffset() == 0) {
                        if (lastItemInfo.getIndex() + 1 == layout.getTotalItemsCount()) {
                            int offset = lastItemInfo.getOffset();

                            if (offset + lastItemInfo.getSize() <= maxOffset) {
                                z = false;
                            } else {
                                z = true;
                            }
                        } else {
                            z = true;
                        }
                    } else {
                        z = true;
                    }
                } else {
                    z = false;
                }
                return z;
            default:
                return this.listState.getLayoutInfo().getVisibleItemsInfo();
        }
    }
}
