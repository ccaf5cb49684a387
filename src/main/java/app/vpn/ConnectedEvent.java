/*
 * Immutable VpnEvent of kind 4 holding a connection id, a timestamp and a protocol, all supplied
 * by the caller. Equals, hashCode and toString all use those three fields.
 */
package app.vpn;

public final class ConnectedEvent extends VpnEvent {
    public final int connectionId;
    public final Protocol protocol;
    public final long updatedAt;

    public ConnectedEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(4);
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
        this.protocol = protocol;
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
        if (!(obj instanceof ConnectedEvent)) {
            return false;
        }
        ConnectedEvent connectedEvent = (ConnectedEvent) obj;
        if (this.connectionId != connectedEvent.connectionId) {
            return false;
        }
        if (this.updatedAt != connectedEvent.updatedAt) {
            return false;
        }
        // Protocol is compared by reference, so it matches only the same object or null on both
        // sides.
        return this.protocol == connectedEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with connectionId 3 and updatedAt 10: (3*31 + 10)*31 = 3193, and then the
        // protocol's hash, or 0 for null, is added. Any int overflow wraps silently, which does
        // not harm hashing.
        int d = (Integer.hashCode(this.connectionId) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "Connected(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
