/*
 * Suspension frame for CommonUtils.upsertNode that keeps the DAO, the entity, the last result and
 * the resume state. invokeSuspend stores the result and sets the sign bit of resultState. It then
 * re-enters upsertNode with null for the first two arguments and itself as continuation.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.helpers.CommonUtils;
import app.server.ServerNodePersistent;

public final class NodeContinuation extends ContinuationImpl {
    /**
     * Keeps the entity across a suspension so upsertNode can use it after resuming.
     */
    public ServerNodePersistent entity;
    public Object result;
    public int resultState;
    public ServerNodeDaoImpl node;

    public NodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.resultState |= Integer.MIN_VALUE;
        return CommonUtils.upsertNode(null, null, this);
    }
}
