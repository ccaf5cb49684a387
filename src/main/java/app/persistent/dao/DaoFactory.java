/*
 * Builds data-access objects over one shared database on request. The id fixed at construction
 * picks which of twelve implementations invoke creates. Every call returns a new instance wired to
 * the same database.
 */
package app.persistent.dao;

import app.auth.dao.TokenDaoImpl;

import app.server.dao.SelectedServerDaoImpl;
import app.server.dao.ServerDaoImpl;
import app.server.dao.ServerNodeDaoImpl;

import app.data.storage.DatabaseStoreImpl;

import app.storage.EntityDao;

import config.ConfigDaoImpl;
import location.LocationDaoImpl;
import session.SessionDaoImpl;
import settings.SettingsDaoImpl;
import history.HistoryDaoImpl;
import profile.ProfileDaoImpl;

import kotlin.jvm.functions.Function0;

import com.brivofen.persistent.VpnDatabase_Impl;

/**
 * Implementing Function0 makes each invoke() call a factory call that returns Object.
 */
public final class DaoFactory implements Function0 {

    /**
     * Values 0 to 10 each map to one implementation; any other value, including negatives, yields
     * ProfileDaoImpl.
     */
    public final int id;
    /**
     * Handed to every DAO this factory creates; this class does not check it for null.
     */
    public final VpnDatabase_Impl database;

    public DaoFactory(VpnDatabase_Impl database, int id) {
        this.id = id;
        this.database = database;
    }


    /**
     * Each call constructs a new object, so a caller that needs one shared DAO has to keep the
     * result.
     */
    @Override
    public final Object invoke() {
        VpnDatabase_Impl database = this.database;
        // static read, value unused
        switch (id) {
            case 0: {
                int stable = VpnDatabase_Impl.$stable;
                return new TokenDaoImpl(database);
            }

            case 1: {
                int stable = VpnDatabase_Impl.$stable;
                return new ConfigDaoImpl(database);
            }

            case 2: {
                int stable = VpnDatabase_Impl.$stable;
                return new EntityDao(database);
            }

            case 3: {
                int stable = VpnDatabase_Impl.$stable;
                return new LocationDaoImpl(database);
            }

            case 4: {
                int stable = VpnDatabase_Impl.$stable;
                return new SessionDaoImpl(database);
            }

            case 5: {
                int stable = VpnDatabase_Impl.$stable;
                return new DatabaseStoreImpl(database);
            }

            case 6: {
                int stable = VpnDatabase_Impl.$stable;
                return new SettingsDaoImpl(database);
            }

            case 7: {
                int stable = VpnDatabase_Impl.$stable;
                return new HistoryDaoImpl(database);
            }

            case 8: {
                int stable = VpnDatabase_Impl.$stable;
                return new ServerDaoImpl(database);
            }

            case 9: {
                int stable = VpnDatabase_Impl.$stable;
                return new ServerNodeDaoImpl(database);
            }

            case 10: {
                int stable = VpnDatabase_Impl.$stable;
                return new SelectedServerDaoImpl(database);
            }

            // Covers id 11 and every id outside 0 to 10, so those values also return a
            // ProfileDaoImpl rather than an error.
            default: {
                int stable = VpnDatabase_Impl.$stable;
                return new ProfileDaoImpl(database);
            }
        }
    }
}
