/*
 * Room implementation of VpnGlobalConfigDao, built like the per-config DAO but tied to the
 * vpn_global_config table. It also has a static helper that turns a stored protocol name back into
 * an AppPreset.
 */
package app.data.vpn;

import vpnconfig.VpnGlobalConfigPersistent;

import app.vpn.AppPreset;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

public final class VpnGlobalConfigDaoImpl implements VpnGlobalConfigDao {
    public final RoomDatabase database;

    public final VpnGlobalConfigInsertAdapter insertAdapter;

    public VpnGlobalConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new VpnGlobalConfigInsertAdapter();
    }

    @Override // VpnGlobalConfigDao
    public final Flow observeGlobalConfig() {
        String[] strArr = {"vpn_global_config"};
        VpnGlobalConfigQuery lambda = new VpnGlobalConfigQuery();
        // Room re-emits the query result whenever vpn_global_config is written; false keeps the
        // read out of a transaction.
        return FlowUtil.createFlow(this.database, false, strArr, lambda);
    }

    @Override // VpnGlobalConfigDao
    public final void deleteGlobalConfig(VpnGlobalConfigPersistent config) {
        // Runs writable and inside a transaction, blocking the calling thread until the task is
        // done.
        DBUtil.performBlocking(this.database, false, true, new VpnGlobalConfigInsert(this, config));
    }

    public static AppPreset parseProtocol(String str) {

        // The match is exact and case-sensitive: "Mars" gives AppPreset.Mars, while "MARS" reaches
        // the default and throws with the value appended to the message. A null str throws
        // NullPointerException before any case is checked.
        return switch (str) {
            case "Planet" -> AppPreset.Planet;
            case "Lite" ->  AppPreset.Lite;
            case "Mars" ->  AppPreset.Mars;
            case "Astro" ->  AppPreset.Astro;
            case "Vpnly" ->  AppPreset.Vpnly;
            case "NetProxy" ->  AppPreset.NetProxy;
            default ->
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        };

    }
}
