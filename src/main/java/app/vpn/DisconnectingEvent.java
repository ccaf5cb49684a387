/*
 * Immutable VpnEvent of kind 512 carrying a connection id, a timestamp and a protocol, all
 * supplied by the caller. Equals, hashCode and toString all cover these three fields.
 */
package app.vpn;

public final class DisconnectingEvent extends VpnEvent {
    public final int connectionId;
    public final Protocol protocol;
    public final long updatedAt;

    public DisconnectingEvent(int connectionId, long updatedAt, Protocol protocol) {
        // 512 is stored in VpnEvent.kind. The other events here pass 1, 2, 4 and 1024, and among
        // them only DisconnectedEvent and ChangeServerDisconnectedEvent share a value.
        super(512);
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
        if (!(obj instanceof DisconnectingEvent)) {
            return false;
        }
        DisconnectingEvent disconnectingEvent = (DisconnectingEvent) obj;
        if (this.connectionId != disconnectingEvent.connectionId) {
            return false;
        }
        if (this.updatedAt != disconnectingEvent.updatedAt) {
            return false;
        }
        // Protocol is compared with ==, so distinct but equivalent Protocol objects do not match.
        return this.protocol == disconnectingEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with id 1 and time 1: (1*31 + 1)*31 = 992, and then the protocol's hash is
        // added.
        int d = (Integer.hashCode(this.connectionId) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "Disconnecting(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
