/*
 * Stateless VpnAction labelled "disconnect" with a shared instance. Equals accepts any
 * DisconnectAction, and the hash code is a fixed constant, so all instances compare and hash
 * alike.
 */
package app.vpn;

public final class DisconnectAction extends VpnAction {
    public static final DisconnectAction instance = new DisconnectAction();

    @Override // app.vpn.VpnAction
    public String getLabel() {
        return "disconnect";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DisconnectAction) && true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return -2121084818;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Disconnect";
    }
}
