/*
 * Immutable pair of ints compared by content, used as an icon argument of CustomMenuButton.
 */
package ui.inputcontrols;

public final class CustomMenuButtonIcon {

    public final int value;
    public final int colorRes;

    public CustomMenuButtonIcon(int value, int colorRes) {
        this.value = value;
        this.colorRes = colorRes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CustomMenuButtonIcon) && this.value == ((CustomMenuButtonIcon) obj).value && this.colorRes == ((CustomMenuButtonIcon) obj).colorRes;
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so the hash is 31 * value + colorRes: value 2
        // and colorRes 5 give 67, consistent with equals comparing both fields.
        return Integer.hashCode(this.colorRes) + (Integer.hashCode(this.value) * 31);
    }

    public String toString() {
        return new StringBuilder("CustomMenuButtonIcon(value=").append(this.value)
                .append(", colorRes=").append(this.colorRes).append(")").toString();
    }

}
