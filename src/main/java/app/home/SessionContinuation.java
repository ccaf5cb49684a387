/*
 * Suspended state of HomeViewModel.processConnectionStatus, holding a VPN session, the current and
 * previous connection states and a connection config alongside result and label. On resume it sets
 * label's top bit and calls the method again with null and itself.
 */
package app.home;

import app.vpn.VpnConnectionConfig;
import vpn.VpnSession;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public VpnSession session;
    public ConnectionState current;
    public ConnectionState previous;
    public VpnConnectionConfig config;
    public Object result;
    public int label;
    public final HomeViewModel owner;

    public SessionContinuation(HomeViewModel this$0, Continuation p2) {
        super(p2);
        this.owner = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.processConnectionStatus(this.owner, null, this);
    }
}
