/*
 * Room implementation of the server DAO. findServer runs ServerQuery as a read outside a
 * transaction. replaceServers runs ServerListSaveContinuation inside a transaction and maps a
 * finished result to Unit. observeServers gives a Flow over the server table. updateServer runs
 * FavouriteUpdater as a write within a transaction.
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

public final class ServerDaoImpl implements ServerDao {
    public final RoomDatabase __db;

    public final MultiEntityInsertAdapter cache;

    public ServerDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.cache = new MultiEntityInsertAdapter(10);
    }

    @Override
    public final Object findServer(final int id,
                                                  final Continuation $completion) {
        // ServerQuery receives 0 here and 1 in ServerNodeDaoImpl.findServerNode; that argument is
        // all that separates the two lookups.
        return DBUtil.performSuspending(__db, true, false, new ServerQuery(id, 0), $completion);
    }

    @Override
    public final Object replaceServers(final ArrayList nodes,
                                                final Continuation $completion) {
        Object result = DBUtil.performInTransactionSuspending(__db, new ServerListSaveContinuation(this,
                nodes), $completion);
        // A suspension is passed back as is; any completed value becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Flow observeServers() {
        // The flow emits again whenever Room reports a change to the server table.
        return FlowUtil.createFlow(__db, false, new String[]{"server"}, new ServerListQuery());
    }

    @Override
    public final Object updateServer(final int id, final boolean isFavourite,
                                                 final Continuation $completion) {
        // FavouriteUpdater takes the flag first and the id second, the reverse of this method's
        // parameter order.
        return DBUtil.performSuspending(__db, false, true, new FavouriteUpdater(isFavourite, id), $completion);
    }
}
