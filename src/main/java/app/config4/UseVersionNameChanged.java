/*
 * An immutable ConfigChange holding one boolean, with equality, hash and text form all built from
 * that single value.
 */
package app.config4;

/**
 * Carries the new value of useVersionName.
 */
public final class UseVersionNameChanged extends ConfigChange {

    public final boolean value;

    public UseVersionNameChanged(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseVersionNameChanged)) return false;
        UseVersionNameChanged other = (UseVersionNameChanged) obj;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is newField, for example UseVersionNameChanged(newField=true).
        return "UseVersionNameChanged(newField=" + value + ")";
    }
}
