/*
 * A value type with no fields: all of its instances compare equal and share one hash code and one
 * string.
 */
package ui.inputcontrols;

public final class CustomToggleIcon {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomToggleIcon)) {
            return false;
        }
        // Any two instances are equal because the class holds no state, which keeps equals
        // consistent with the constant hashCode.
        return true;
    }

    // Built from the fixed drawable and color resource ids
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(2131231423) * 31;
        return Integer.hashCode(2131100648) + result;
    }

    @Override
    public final String toString() {
        return "CustomToggleIcon(resource=2131231423, color=2131100648)";
    }
}
