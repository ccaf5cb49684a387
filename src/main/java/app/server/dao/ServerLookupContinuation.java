/*
 * Suspension frame for AppComposeUtils.saveServer that holds the DAO, the server entity and the
 * resume state. On resume it records the result, sets the sign bit of resultState and calls
 * saveServer again with itself.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.compose.util.AppComposeUtils;
import app.server.ServerPersistent;

public final class ServerLookupContinuation extends ContinuationImpl {
    public Object result;
    public ServerPersistent entity;
    public int resultState;
    public ServerDaoImpl server;

    public ServerLookupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.resultState |= Integer.MIN_VALUE;
        return AppComposeUtils.saveServer(null, null, this);
    }
}
