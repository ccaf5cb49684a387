/*
 * Suspension frame for AppComposeUtils.deleteServersNotIn that keeps the DAO, the item list, an
 * iterator and the resume state. On resume it stores the result, sets the sign bit of resultState
 * and re-enters with itself.
 */
package app.server.dao;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.compose.util.AppComposeUtils;

public final class ServerListContinuation extends ContinuationImpl {
    public Iterator i;
    public Object result;
    public int resultState;
    public List items;
    public ServerDaoImpl server;

    public ServerListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.resultState |= Integer.MIN_VALUE;
        return AppComposeUtils.deleteServersNotIn(null, null, this);
    }
}
