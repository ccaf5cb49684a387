/*
 * Immutable ConnectionState pairing a connection id with the time of its last update. Unlike
 * ConnectedEvent it carries no protocol, and equality and hashing use both of its fields.
 */
package app.vpn;

public final class ConnectedState extends ConnectionState {
    public final int connectionId;
    public final long updatedAt;

    public ConnectedState(int connectionId, long updatedAt) {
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
        if (!(obj instanceof ConnectedState)) {
            return false;
        }
        ConnectedState connectedState = (ConnectedState) obj;
        return (this.connectionId == connectedState.connectionId) && this.updatedAt == connectedState.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with connectionId 3 and updatedAt 10: 10 + 3*31 = 103. Long.hashCode folds the
        // high and low 32 bits together, so large millisecond timestamps still fit in an int.
        return Long.hashCode(this.updatedAt) + Integer.hashCode(this.connectionId) * 31;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Connected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ")";
    }
}
