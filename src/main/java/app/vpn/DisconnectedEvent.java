/*
 * Immutable VpnEvent of kind 1 holding a connection id, a timestamp and a protocol. A shortcut
 * constructor supplies id 0 and the current time. Equality, hashing and toString all cover the
 * three fields.
 */
package app.vpn;

public final class DisconnectedEvent extends VpnEvent {
    public final int connectionId;
    public final Protocol protocol;
    public final long updatedAt;

    public DisconnectedEvent(int connectionId, long updatedAt, Protocol protocol) {
        // Kind 1 is also used by ChangeServerDisconnectedEvent, so the kind alone does not tell
        // these two classes apart; only their class does.
        super(1);
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
        this.protocol = protocol;
    }

    public DisconnectedEvent(Protocol protocol) {
        // The timestamp is read at construction, so separately built events differ unless they
        // were created in the same millisecond.
        this(0, System.currentTimeMillis(), protocol);
    }

    @Override // app.vpn.VpnEvent
    public int getConnectionId() {
        return this.connectionId;
    }

    @Override // app.vpn.VpnEvent
    public Protocol getProtocol() {
        return this.protocol;
    }

    @Override // app.vpn.VpnEvent
    public long getUpdatedAt() {
        return this.updatedAt;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisconnectedEvent)) {
            return false;
        }
        DisconnectedEvent disconnectedEvent = (DisconnectedEvent) obj;
        if (this.connectionId != disconnectedEvent.connectionId) {
            return false;
        }
        if (this.updatedAt != disconnectedEvent.updatedAt) {
            return false;
        }
        // Protocol is compared by reference (==), not by equals.
        return this.protocol == disconnectedEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with connectionId 4 and updatedAt 2: (4*31 + 2)*31 = 3906, and then the
        // protocol's hash, or 0 for null, is added.
        int d = (Integer.hashCode(this.connectionId) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "Disconnected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
