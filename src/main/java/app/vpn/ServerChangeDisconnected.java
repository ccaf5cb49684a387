/*
 * Immutable ConnectionState holding only an update time. Its connection id is fixed at 0 in
 * hashCode and toString, and equality compares the timestamp alone.
 */
package app.vpn;

public final class ServerChangeDisconnected extends ConnectionState {
    public final long updatedAt;

    public ServerChangeDisconnected(long updatedAt) {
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
        if (!(obj instanceof ServerChangeDisconnected)) {
            return false;
        }
        ServerChangeDisconnected serverChangeDisconnected = (ServerChangeDisconnected) obj;
        // No id field exists, so two instances are equal exactly when their timestamps are equal.
        return this.updatedAt == serverChangeDisconnected.updatedAt;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The connection id of this state is always 0
        return Long.hashCode(this.updatedAt) + Integer.hashCode(0) * 31;
    }

    @Override // java.lang.Object
    public String toString() {
        // The printed name and the fixed connectionId=0 match the text of
        // ChangeServerDisconnectedEvent, without the protocol, so updatedAt 100 prints as
        // ChangeServerDisconnected(connectionId=0, updatedAt=100).
        StringBuilder sb = new StringBuilder("ChangeServerDisconnected(connectionId=0, updatedAt=");
        sb.append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }
}
