/*
 * An immutable ConfigChange wrapping one boolean; instances with the same value are equal and hash
 * alike, since both read only that field.
 */
package app.config4;

/**
 * Carries the new value of useTelegraphResponseCheck.
 */
public final class UseTelegraphResponseCheckChanged extends ConfigChange {

    public final boolean value;

    public UseTelegraphResponseCheckChanged(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseTelegraphResponseCheckChanged)) return false;
        UseTelegraphResponseCheckChanged other = (UseTelegraphResponseCheckChanged) obj;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        // The text form names the value newField, so false prints as
        // UseTelegraphResponseCheckChanged(newField=false).
        return "UseTelegraphResponseCheckChanged(newField=" + value + ")";
    }
}
