/*
 * Backs ProfileStorage with the ProfileDao of a VpnDatabase. Each method forwards its arguments
 * and continuation to the DAO and returns the DAO's result unchanged, including any suspension
 * marker.
 */
package app.repository;

import app.pkginfo.PackageInfo2;

import app.profile.ProfileDao;
import profile.ProfileStorage;

import kotlin.coroutines.Continuation;

import com.brivofen.persistent.VpnDatabase;

public final class VpnDatabaseRepository implements ProfileStorage {
    public final ProfileDao database;

    public VpnDatabaseRepository(VpnDatabase database) {
        // The DAO is looked up once here and shared by all four methods.
        this.database = database.profileDao();
    }

    @Override
    public Object deleteAll(Continuation continuation) {
        return this.database.deleteAll(continuation);
    }

    @Override
    public Object deleteByPackageName(String str, Continuation continuation) {
        return this.database.deleteByPackageName(str, continuation);
    }

    @Override
    public Object insert(PackageInfo2 packageInfoItem, Continuation continuation) {
        return this.database.insert(packageInfoItem, continuation);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeAll() {
        return this.database.observeAll();
    }
}
