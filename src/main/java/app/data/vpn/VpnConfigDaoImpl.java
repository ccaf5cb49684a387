/*
 * Room implementation of VpnConfigDao over one database. observeConfig wraps a VpnConfigQuery in a
 * Flow that Room re-runs whenever the vpn_config table changes. deleteConfig runs a
 * VpnConfigInsert task, which holds this DAO and the record, and blocks the caller until that task
 * ends.
 */
package app.data.vpn;

import vpnconfig.VpnConfigPersistent;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

public final class VpnConfigDaoImpl implements VpnConfigDao {
    public final RoomDatabase database;

    public final VpnConfigInsertAdapter insertAdapter;

    public VpnConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new VpnConfigInsertAdapter();
    }

    @Override // VpnConfigDao
    public final Flow observeConfig() {

        String[] strArr = {"vpn_config"};
        VpnConfigQuery lambda = new VpnConfigQuery();
        // false: the query block is not run inside a transaction.
        return FlowUtil.createFlow(this.database, false, strArr, lambda);

    }

    @Override // VpnConfigDao
    public final void deleteConfig(VpnConfigPersistent config) {
        // Flags: not read-only and wrapped in a transaction, so the task's writes commit together
        // or not at all.
        DBUtil.performBlocking(this.database, false, true, new VpnConfigInsert(this, config));

    }
}
