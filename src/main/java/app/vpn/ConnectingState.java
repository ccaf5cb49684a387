/*
 * Immutable ConnectionState carrying a connection id and an update time, with no protocol.
 * Equality holds only when both fields match.
 */
package app.vpn;

public final class ConnectingState extends ConnectionState {
    public final int connectionId;
    public final long updatedAt;

    public ConnectingState(int connectionId, long updatedAt) {
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
    }

    @Override // app.vpn.ConnectionState
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectingState)) {
            return false;
        }
        ConnectingState connectingState = (ConnectingState) obj;
        return (this.connectionId == connectingState.connectionId) && this.updatedAt == connectingState.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash adds updatedAt's hash to 31 times the id, so id 1 and time 4 give 4 + 31 = 35.
        // Other state classes with the same values get the same hash, but equals still tells them
        // apart by class.
        return Long.hashCode(this.updatedAt) + Integer.hashCode(this.connectionId) * 31;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Connecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
