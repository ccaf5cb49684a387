/*
 * An immutable ConfigChange carrying one boolean; two instances are equal when their values match,
 * and the hash and text form come from that value alone.
 */
package app.config4;

/**
 * Carries the selected selectShowFullScreenAds value.
 */
public final class SelectShowFullScreenAds extends ConfigChange {

    public final boolean value;

    public SelectShowFullScreenAds(boolean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null and every other ConfigChange subclass.
        if (!(obj instanceof SelectShowFullScreenAds)) return false;
        SelectShowFullScreenAds other = (SelectShowFullScreenAds) obj;
        return this.value == other.value;
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.value);
        return result;
    }

    @Override
    public String toString() {
        return "SelectShowFullScreenAds(value=" + value + ")";
    }
}
