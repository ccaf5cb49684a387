/*
 * Presents the slice values[start, end) of an int array as a fixed-size List of Integers, without
 * copying. Reads box the element at start + index, and set writes straight into the shared array.
 * subList returns another view on the same array with shifted bounds, so changes made through any
 * view are seen by all of them and by the array itself. The search methods scan the slice directly
 * and report positions relative to start.
 */
package app.primitives;

import app.vpn.utils.AppHelpers;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    /**
     * Exclusive upper bound into values; size is end - start.
     */
    public final int end;
    public final int start;
    public final int[] values;

    public IntArrayView(int[] array, int start, int end) {
        this.values = array;
        this.start = start;
        this.end = end;
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean contains(Object obj) {
        // Anything that is not an Integer, null included, never matches.
        if (obj instanceof Integer) {
            int intValue = ((Integer) obj).intValue();
            int index = this.start;
            while (true) {
                if (index >= this.end) {
                    index = -1;
                    break;
                }
                if (this.values[index] == intValue) {
                    break;
                }
                index++;
            }
            return index != -1;
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Two views are compared element by element at their own offsets, so views over different
        // arrays or different ranges are equal when their contents match.
        if (obj instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) obj;
            int size = size();
            if (intArrayView.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                int[] ownValues = this.values;
                int ownIndex = this.start + i;
                int value = ownValues[ownIndex];
                int[] otherValues = intArrayView.values;
                int otherIndex = intArrayView.start + i;
                if (value != otherValues[otherIndex]) {
                    return false;
                }
            }
            return true;
        }
        // Other objects go through AbstractList.equals, which compares against any List element by
        // element.
        return super.equals(obj);
    }

    @Override // java.util.List
    public final Object get(int index) {
        AppHelpers.checkElementIndex(index, size());
        return this.values[this.start + index];
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        // Follows the List hash formula, and each Integer hashes to its own value, so this matches
        // the hash of any equal List. For example, elements 1 and 2 give 994.
        for (int i = this.start; i < this.end; i++) {
            hash = (hash * 31) + this.values[i];
        }
        return hash;
    }

    @Override // java.util.AbstractList, java.util.List
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) obj).intValue();
        int index = this.start;
        while (true) {
            if (index >= this.end) {
                index = -1;
                break;
            }
            if (this.values[index] == intValue) {
                break;
            }
            index++;
        }
        // Converts the array position back to a list index. With start 3, a match at values[5]
        // gives 2; -1 passes through when nothing matches.
        return index >= 0 ? index - this.start : index;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override // java.util.AbstractList, java.util.List
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) obj).intValue();
        // Scans backward from the last slot, so the highest matching index is the one returned.
        int index = this.end - 1;
        while (true) {
            if (index < this.start) {
                index = -1;
                break;
            }
            if (this.values[index] == intValue) {
                break;
            }
            index--;
        }
        return index >= 0 ? index - this.start : index;
    }

    @Override // java.util.List
    public final Object set(int index, Object obj) {
        Integer num = (Integer) obj;
        AppHelpers.checkElementIndex(index, size());
        int position = this.start + index;
        int[] array = this.values;
        // The old value is read before the new one is unboxed. getClass throws on a null element
        // before the array is touched.
        int previous = array[position];
        num.getClass();
        array[position] = num.intValue();
        return Integer.valueOf(previous);
    }

    @Override // java.util.List, java.util.Collection
    public final int size() {
        return this.end - this.start;
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        AppHelpers.checkPositionIndexes(fromIndex, toIndex, size());
        // Equal bounds give Collections.emptyList() rather than a view, so every view this method
        // creates holds at least one element.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        int[] array = this.values;
        int offset = this.start;
        // Bounds are shifted by this view's start so they stay relative to the whole array. For
        // example, start 2 with subList(1, 3) gives values[3, 5).
        return new IntArrayView(array, fromIndex + offset, offset + toIndex);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        sb.append(this.values[this.start]);
        for (int i = this.start + 1; i < this.end; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
