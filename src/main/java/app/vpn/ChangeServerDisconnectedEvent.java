/*
 * Event built from only a protocol. It stamps itself with the wall-clock time when it is
 * constructed, reports connection id 0, and takes kind 1, the same kind DisconnectedEvent uses.
 * Equality and hashing cover the timestamp and the protocol, with the fixed id folded into the
 * hash.
 */
package app.vpn;

public final class ChangeServerDisconnectedEvent extends VpnEvent {
    public final long updatedAt;
    public final Protocol protocol;

    public ChangeServerDisconnectedEvent(Protocol protocol) {
        super(1);
        // The timestamp comes from System.currentTimeMillis, so two events created in different
        // milliseconds are never equal, even when they carry the same protocol.
        this.updatedAt = System.currentTimeMillis();
        this.protocol = protocol;
    }

    @Override // app.vpn.VpnEvent
    public int getConnectionId() {
        return 0;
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
        if (!(obj instanceof ChangeServerDisconnectedEvent)) {
            return false;
        }
        ChangeServerDisconnectedEvent changeServerDisconnectedEvent = (ChangeServerDisconnectedEvent) obj;
        if (this.updatedAt != changeServerDisconnectedEvent.updatedAt) {
            return false;
        }
        // Protocol is compared by reference (==). connectionId is not checked because it is always
        // 0.
        return this.protocol == changeServerDisconnectedEvent.protocol;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The connection id of this event is always 0
        int d = (Integer.hashCode(0) * 31 + Long.hashCode(this.updatedAt)) * 31;
        Protocol protocol = this.protocol;
        return d + (protocol == null ? 0 : protocol.hashCode());
    }

    @Override // java.lang.Object
    public String toString() {
        return "ChangeServerDisconnected(connectionId=0, updatedAt=" + this.updatedAt + ", protocol=" + this.protocol + ")";
    }
}
