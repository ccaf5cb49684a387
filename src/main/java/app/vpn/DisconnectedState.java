/*
 * Immutable ConnectionState holding a connection id and an update time. Equals requires the same
 * class and both fields equal.
 */
package app.vpn;

public final class DisconnectedState extends ConnectionState {
    public final int connectionId;
    public final long updatedAt;

    public DisconnectedState(int connectionId, long updatedAt) {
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
        if (!(obj instanceof DisconnectedState)) {
            return false;
        }
        DisconnectedState disconnectedState = (DisconnectedState) obj;
        return (this.connectionId == disconnectedState.connectionId) && this.updatedAt == disconnectedState.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with id 2 and time 9: 9 + 2*31 = 71. ConnectedState and ConnectingState with the
        // same values also hash to 71, and equals then rejects them because their class differs.
        return Long.hashCode(this.updatedAt) + Integer.hashCode(this.connectionId) * 31;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Disconnected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
