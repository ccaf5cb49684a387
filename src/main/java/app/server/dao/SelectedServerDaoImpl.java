/*
 * Room implementation of the selected-server DAO. updateSelection runs ServerSuspendLoader inside
 * a suspending transaction. reset runs SelectedServerReset through performSuspending and turns any
 * finished result into Unit. getSelected gives a Flow that reruns SelectedServerQuery whenever the
 * selected_server table changes.
 */
package app.server.dao;

import kotlin.coroutines.Continuation;
import app.server.ServerSelectionState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

public final class SelectedServerDaoImpl implements SelectedServerDao {

    public final SelectedServerInsertAdapter helper;

    public final RoomDatabase __db;

    public SelectedServerDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.helper = new SelectedServerInsertAdapter();
    }

    @Override
    public final Object updateSelection(final ServerSelectionState item,
                                                        final Continuation $completion) {
        return DBUtil.performInTransactionSuspending(__db, new ServerSuspendLoader(this,
                item), $completion);
    }

    @Override
    public final Object reset(final Continuation $completion) {
        // In Room's DBUtil the two flags are isReadOnly and inTransaction, so this is a write run
        // inside a transaction.
        Object result = DBUtil.performSuspending(__db, false, true, new SelectedServerReset(), $completion);
        // The suspension marker is passed back unchanged so the caller suspends; any finished
        // value is replaced with Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Flow getSelected() {
        // Naming selected_server tells Room which table's changes make the flow emit again.
        return FlowUtil.createFlow(__db, false, (String[])(new String[]{"selected_server"}), new SelectedServerQuery());
    }
}
