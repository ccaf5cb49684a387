/*
 * Event carrying a fixed isOnTv value of false. It has no fields, so every instance equals every
 * other, hashes to Boolean.hashCode(false), which is 1237, and prints as
 * UpdateIsOnTv(isOnTv=false).
 */
package app.session;

public final class UpdateIsOnTv extends MenuEvent {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateIsOnTv)) {
            return false;
        }
        UpdateIsOnTv updateIsOnTv = (UpdateIsOnTv) obj;
        updateIsOnTv.getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(false);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateIsOnTv(isOnTv=");
        sb.append(false);
        sb.append(")");
        return sb.toString();
    }
}
