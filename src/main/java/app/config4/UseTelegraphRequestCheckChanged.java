/*
 * An immutable ConfigChange wrapping one boolean; instances with the same value are equal and hash
 * alike, since both use only that field.
 */
package app.config4;

/**
 * Carries the new value of useTelegraphRequestCheck.
 */
public final class UseTelegraphRequestCheckChanged extends ConfigChange {

    public final boolean value;

    public UseTelegraphRequestCheckChanged(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseTelegraphRequestCheckChanged)) return false;
        UseTelegraphRequestCheckChanged other = (UseTelegraphRequestCheckChanged) obj;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        // The text form names the value newField, so true prints as
        // UseTelegraphRequestCheckChanged(newField=true).
        return "UseTelegraphRequestCheckChanged(newField=" + value + ")";
    }
}
