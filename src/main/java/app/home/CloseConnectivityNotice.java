/*
 * Singleton event object: INSTANCE is the shared value, every CloseConnectivityNotice compares
 * equal to any other, and a fixed hash code keeps equals and hashCode consistent.
 */
package app.home;

public final class CloseConnectivityNotice extends MenuButtonUpdater {
    public static final CloseConnectivityNotice INSTANCE = new CloseConnectivityNotice();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CloseConnectivityNotice;
    }

    @Override
    public final int hashCode() {
        return 1229410535;
    }

    @Override
    public final String toString() {
        return "CloseConnectivityNotice";
    }
}
