/*
 * Exposes a window of source without copying: get shifts each index by offset, and subList adds
 * offset again, so nested views always read the original source directly.
 */
package collections.view;

import Nc.f;
import java.util.List;

/**
 * Read-only view of the range {@code [offset, offset + length)} of a source list.
 */
public final class SubListView extends f implements IndexedList {

    public final nd.b source;

    public final int offset;

    public final int length;

    public SubListView(nd.b source, int fromIndex, int toIndex) {
        super(0);
        this.source = source;
        this.offset = fromIndex;
        ce.b.o(fromIndex, toIndex, source.size());
        // The view's size is toIndex minus fromIndex, so the range 2 to 5 gives 3.
        this.length = (toIndex - fromIndex);
    }

    @Override
    public Object get(int index) {
        ce.b.j(index, length);
        return source.get(index + offset);
    }

    @Override
    public int getSize() {
        return length;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        ce.b.o(fromIndex, toIndex, length);
        // Indices are relative to this view, so with offset 2 a sub-range starting at 1 begins at
        // source index 3.
        return new SubListView(source, fromIndex + offset, toIndex + offset);
    }

}
