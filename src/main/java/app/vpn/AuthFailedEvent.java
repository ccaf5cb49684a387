/*
 * Immutable VpnEvent value of kind 1024 holding a connection id, a timestamp and a protocol, all
 * set by the caller. Equals, hashCode and toString all use the same three fields, so two instances
 * with equal values compare and hash alike.
 */
package app.vpn;

public final class AuthFailedEvent extends VpnEvent {
    public final int connectionId;
    public final Protocol protocol;
    public final long updatedAt;

    public AuthFailedEvent(int connectionId, long updatedAt, Protocol protocol) {
        // The kind handed to VpnEvent is fixed for each subclass: DisconnectingEvent passes 512
        // and ConnectingEvent 2, so among these classes this value differs.
        super(1024);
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
        if (!(obj instanceof AuthFailedEvent)) {
            return false;
        }
        AuthFailedEvent authFailedEvent = (AuthFailedEvent) obj;
        if (this.connectionId != authFailedEvent.connectionId) {
            return false;
        }
        if (this.updatedAt != authFailedEvent.updatedAt) {
            return false;
        }
        // Protocol is compared by reference (==), not by equals, so two events match only when
        // they hold the same Protocol object or both hold null.
        return this.protocol == authFailedEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example with connectionId 2 and updatedAt 5: (2*31 + 5)*31 = 2077, and then the
        // protocol's hash is added, or 0 when protocol is null.
        int d = (Integer.hashCode(this.connectionId) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "AuthFailed(connectionId=" + this.connectionId + ", updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
