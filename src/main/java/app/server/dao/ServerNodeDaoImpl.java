/*
 * Room implementation of the server node DAO. findServerNode runs ServerQuery as a read outside a
 * transaction. replaceServerNodes runs ServerNodeListSaveContinuation in a transaction and turns a
 * finished result into Unit. observeServerNodes gives a Flow that reruns ServerNodeListQuery on
 * changes to server_node.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;
import java.util.ArrayList;


import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import dorvetor.MultiEntityInsertAdapter;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

public final class ServerNodeDaoImpl implements ServerNodeDao {

    public final RoomDatabase __db;

    public final MultiEntityInsertAdapter cache;

    public ServerNodeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.cache = new MultiEntityInsertAdapter(11);
    }

    @Override
    public final Object findServerNode(final int id,
                                                     final Continuation $completion) {
        // Passing 1 selects the node variant of ServerQuery, while ServerDaoImpl passes 0.
        return DBUtil.performSuspending(__db, true, false, new ServerQuery(id, 1), $completion);
    }

    @Override
    public final Object replaceServerNodes(final ArrayList nodes,
                                                   final Continuation $completion) {
        Object result = DBUtil.performInTransactionSuspending(__db, new ServerNodeListSaveContinuation(this,
                nodes), $completion);
        // A suspension marker goes back to the caller untouched; only a finished result is
        // replaced with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Flow observeServerNodes() {
        // Only server_node is listed, so changes to other tables do not make this flow emit again.
        return FlowUtil.createFlow(__db, false, new String[]{"server_node"}, new ServerNodeListQuery());
    }
}
