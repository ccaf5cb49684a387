package network.request;

import qc.b;

public final class ConnectionContinuation extends Sc.c {
    public Object result;
    public b connection;
    public io.ktor.utils.io.t_2 channel;
    public int label;

    public ConnectionContinuation(Qc.c completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so handleConnection continues the pending step.
        this.label |= Integer.MIN_VALUE;
        // The connection and channel fields supply the state in place of null arguments.
        return ResetAction.handleConnection(null, null, null, null, null, this);
    }
}
