/*
 * Immutable ConnectionState pairing a connection id with an update time, compared and hashed on
 * both fields.
 */
package app.vpn;

public final class DisconnectingState extends ConnectionState {
    public final int connectionId;
    public final long updatedAt;

    public DisconnectingState(int connectionId, long updatedAt) {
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
        if (!(obj instanceof DisconnectingState)) {
            return false;
        }
        DisconnectingState disconnectingState = (DisconnectingState) obj;
        return (this.connectionId == disconnectingState.connectionId) && this.updatedAt == disconnectingState.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with id 5 and time 0: 0 + 5*31 = 155. toString uses the same "Disconnecting("
        // prefix as DisconnectingEvent, so in text the two differ only by the protocol field.
        return Long.hashCode(this.updatedAt) + Integer.hashCode(this.connectionId) * 31;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Disconnecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
