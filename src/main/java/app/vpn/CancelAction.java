/*
 * Stateless VpnAction labelled "cancel" with a shared instance. Because equals accepts any
 * CancelAction, every instance equals every other and all share one constant hash code.
 */
package app.vpn;

public final class CancelAction extends VpnAction {
    public static final CancelAction instance = new CancelAction();

    @Override // app.vpn.VpnAction
    public String getLabel() {
        return "cancel";
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof CancelAction) && true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 259546956;
    }

    @Override // java.lang.Object
    public String toString() {
        return "Cancel";
    }
}
