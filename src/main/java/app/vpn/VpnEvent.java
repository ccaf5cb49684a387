/*
 * Abstract base for events. Each one stores an int kind, set once by its subclass, and exposes a
 * connection id, a protocol and a timestamp.
 */
package app.vpn;

public abstract class VpnEvent {
    public final int kind;

    public VpnEvent(int kind) {
        this.kind = kind;
    }

    public abstract int getConnectionId();

    public abstract Protocol getProtocol();

    public abstract long getUpdatedAt();
}
