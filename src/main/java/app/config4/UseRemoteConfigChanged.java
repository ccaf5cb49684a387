/*
 * An immutable ConfigChange holding one boolean, with equality, hash and text form all taken from
 * that value alone.
 */
package app.config4;

/**
 * Carries the new value of useRemoteConfig.
 */
public final class UseRemoteConfigChanged extends ConfigChange {

    public final boolean value;

    public UseRemoteConfigChanged(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UseRemoteConfigChanged)) return false;
        UseRemoteConfigChanged other = (UseRemoteConfigChanged) obj;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        // The text form labels the value newField, for example
        // UseRemoteConfigChanged(newField=true).
        return "UseRemoteConfigChanged(newField=" + value + ")";
    }
}
