/*
 * Immutable VpnEvent of kind 2 holding a connection id, a timestamp and a protocol. A second
 * constructor fills in id 0 and the current time for callers that have only a protocol. Equality,
 * hashing and toString cover all three fields.
 */
package app.vpn;

public final class ConnectingEvent extends VpnEvent {
    public final int connectionId;
    public final Protocol protocol;
    public final long updatedAt;

    public ConnectingEvent(int connectionId, long updatedAt, Protocol protocol) {
        super(2);
        this.connectionId = connectionId;
        this.updatedAt = updatedAt;
        this.protocol = protocol;
    }

    public ConnectingEvent(Protocol protocol) {
        // The timestamp is taken at construction, so two events built this way from the same
        // protocol are equal only if they were created in the same millisecond.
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
        if (!(obj instanceof ConnectingEvent)) {
            return false;
        }
        ConnectingEvent connectingEvent = (ConnectingEvent) obj;
        if (this.connectionId != connectingEvent.connectionId) {
            return false;
        }
        if (this.updatedAt != connectingEvent.updatedAt) {
            return false;
        }
        // Protocol uses ==, so only the same object, or null on both sides, counts as a match.
        return this.protocol == connectingEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with connectionId 0 and updatedAt 7: (0*31 + 7)*31 = 217, and then the
        // protocol's hash is added.
        int d = (Integer.hashCode(this.connectionId) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "Connecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
