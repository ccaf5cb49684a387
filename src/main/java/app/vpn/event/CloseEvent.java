/*
 * Value object for the close permission event. It carries one flag, and equality, hashing and text
 * all come from that flag.
 */
package app.vpn.event;

import app.util.GeneralUtilsKt;

/**
 * Close event; {@code askPermissionAgain} tells whether the permission should be
 * requested again.
 */
public final class CloseEvent extends ConnectPermissionEvent {
    public final boolean askPermissionAgain;

    public CloseEvent(boolean askPermissionAgain) {
        this.askPermissionAgain = askPermissionAgain;
    }

    /**
     * Two Close events are equal exactly when their askPermissionAgain values match. Another
     * subclass of ConnectPermissionEvent never equals a Close event.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CloseEvent)) return false;
        CloseEvent that = (CloseEvent) other;
        return askPermissionAgain == that.askPermissionAgain;
    }

    @Override
    public int hashCode() {
        // Matches equals because it hashes only the same single flag.
        return Boolean.hashCode(askPermissionAgain);
    }

    @Override
    public String toString() {
        return GeneralUtilsKt.appendBoolString(new StringBuilder("Close(askPermissionAgain="), askPermissionAgain, ")");
    }
}
