package app.data.vpn;

import app.premium.DispatchingLambda;

import app.settings.ui.ScreenActionHandler;

import vpnconfig.VpnConfigPersistent;

import ads.AdLoadConfig;

import adapters.DaoCallback;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed access to the vpn_config table.
 */
public final class VpnConfigDaoImpl implements VpnConfigDao {
    public final RoomDatabase database;

    public final AdLoadConfig readerLock = new AdLoadConfig(3);

    public final AdLoadConfig writerLock = new AdLoadConfig(1);

    public final AdLoadConfig upsertLock = new AdLoadConfig(2);

    public final DaoCallback invalidationObserver;

    public VpnConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        this.invalidationObserver = new DaoCallback(this, 1);
    }

    @Override // VpnConfigDao
    public final Flow observeConfig() {

        // Any write to vpn_config makes the flow run its query again.
        String[] strArr = {"vpn_config"};
        DispatchingLambda lambda= new DispatchingLambda(this, 12);
        // false means the query is not wrapped in a transaction.
        return FlowUtil.createFlow(this.database, false, strArr, lambda);

    }

    @Override // VpnConfigDao
    public final void deleteConfig(VpnConfigPersistent config) {
        // Runs as a write inside a transaction and blocks the calling thread until it finishes.
        DBUtil.performBlocking(this.database, false, true, new ScreenActionHandler(7, this, config));

    }
}
