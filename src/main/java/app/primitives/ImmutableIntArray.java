/*
 * Wraps an int array as a value object whose equality, hashing and text form follow the element
 * sequence, so two instances built from separate arrays with the same contents are equal and hash
 * alike. The array passed in is stored as is, not copied, and size is taken from its length.
 */
package app.primitives;

import app.vpn.utils.AppHelpers;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
    /**
     * Shared zero-length instance; its toString is "[]" and its hash is 1.
     */
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);
    public final int[] values;
    public final int size;

    public ImmutableIntArray(int[] array) {
        int length = array.length;
        this.values = array;
        this.size = length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableIntArray)) {
            return false;
        }
        ImmutableIntArray immutableIntArray = (ImmutableIntArray) obj;
        if (immutableIntArray.size != this.size) {
            return false;
        }
        for (int i = 0; i < this.size; i++) {
            AppHelpers.checkElementIndex(i, this.size);
            int value = this.values[i];
            AppHelpers.checkElementIndex(i, immutableIntArray.size);
            if (value != immutableIntArray.values[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.size; i++) {
            // Same formula as Arrays.hashCode. For [1, 2] the hash goes 1*31+1 = 32, then 32*31+2
            // = 994.
            hash = (hash * 31) + this.values[i];
        }
        return hash;
    }

    @Override
    public final String toString() {
        int count = this.size;
        if (count == 0) {
            return "[]";
        }
        // Five characters per element is only a starting capacity; the builder grows if the digits
        // and separators need more.
        StringBuilder sb = new StringBuilder(count * 5);
        sb.append('[');
        sb.append(this.values[0]);
        for (int i = 1; i < count; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
