/*
 * A FieldState that carries a single int and is compared, hashed and printed by that int alone.
 */
package ui.inputcontrols;

import state.FieldState;

public final class ErrorState extends FieldState {

    public final int value;

    public ErrorState(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        // Two errors match when their ints match, so ErrorState(3) equals ErrorState(3) but not
        // ErrorState(4).
        return this.value == ((ErrorState) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Error(value=").append(this.value).append(")").toString();
    }
}
