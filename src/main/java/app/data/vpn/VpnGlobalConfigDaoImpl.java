package app.data.vpn;

import app.premium.DispatchingLambda;

import app.settings.ui.ScreenActionHandler;

import vpnconfig.VpnGlobalConfigPersistent;

import app.util3.AppUtils;

import adapters.DaoCallback;

import app.vpn.AppPreset;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed access to the vpn_global_config table. It also converts stored preset names.
 */
public final class VpnGlobalConfigDaoImpl implements VpnGlobalConfigDao {
    public final RoomDatabase database;

    public final AppUtils readerLock = new AppUtils(1);

    public final AppUtils writerLock = new AppUtils(2);

    public final DaoCallback invalidationObserver;

    public VpnGlobalConfigDaoImpl(RoomDatabase database) {
        this.database = database;
        this.invalidationObserver = new DaoCallback(this, 2);
    }

    @Override // VpnGlobalConfigDao
    public final Flow observeGlobalConfig() {
        // Any write to vpn_global_config makes the flow run its query again.
        String[] strArr = {"vpn_global_config"};
        DispatchingLambda lambda = new DispatchingLambda(this, 13);
        return FlowUtil.createFlow(this.database, false, strArr, lambda);
    }

    @Override // VpnGlobalConfigDao
    public final void deleteGlobalConfig(VpnGlobalConfigPersistent config) {
        // Runs as a write inside a transaction and blocks the caller until done.
        DBUtil.performBlocking(this.database, false, true, new ScreenActionHandler(8, this, config));
    }

    /**
     * Matching is exact and case-sensitive: "Lite" gives AppPreset.Lite, but "lite" throws
     * IllegalArgumentException. A null str throws NullPointerException from the switch.
     */
    public static AppPreset parseProtocol(String str) {

        return switch (str) {
            case "Planet" -> AppPreset.Planet;
            case "Lite" ->  AppPreset.Lite;
            case "Mars" ->  AppPreset.Mars;
            case "Astro" ->  AppPreset.Astro;
            case "Vpnly" ->  AppPreset.Vpnly;
            case "NetProxy" ->  AppPreset.NetProxy;
            // The message carries the rejected value so the bad stored name shows up in logs.
            default ->
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        };

    }
}
