/*
 * Suspension frame for CommonUtils.deleteNodesNotInBody that holds the DAO, the node list, an
 * iterator, the last result and the resume state. On resume it records the result and re-enters
 * that function with null for the first two arguments and itself as continuation.
 */
package app.server.dao;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.helpers.CommonUtils;

public final class NodeListContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int resultState;
    public List nodes;
    public ServerNodeDaoImpl node;

    public NodeListContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume for deleteNodesNotInBody.
        this.resultState |= Integer.MIN_VALUE;
        return CommonUtils.deleteNodesNotInBody(null, null, this);
    }
}
