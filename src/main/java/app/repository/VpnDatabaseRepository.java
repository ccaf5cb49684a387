package app.repository;

import app.pkginfo.PackageInfoItem;

import app.profile.ProfileDao;
import app.profile.ProfileStorage;

import app.signin.SignInFlowJob;

import com.brivofen.persistent.VpnDatabase;

/**
 * ProfileStorage backed by the VpnDatabase profile DAO. Every method passes its arguments straight
 * to the DAO and returns its result unchanged.
 */
public final class VpnDatabaseRepository implements ProfileStorage {
    public final ProfileDao database;

    public VpnDatabaseRepository(VpnDatabase database) {
        // Only the DAO is kept, not the database itself.
        this.database = database.profileDao();
    }

    @Override
    public Object loadItem(SignInFlowJob signInFlowJob) {
        return this.database.loadItem(signInFlowJob);
    }

    @Override
    public Object fetchByKey(String str, kotlin.coroutines.jvm.internal.SuspendLambda continuation) {
        return this.database.fetchByKey(str, continuation);
    }

    @Override
    public Object saveItem(PackageInfoItem packageInfoItem, kotlin.coroutines.jvm.internal.SuspendLambda continuation) {
        return this.database.saveItem(packageInfoItem, continuation);
    }

    @Override
    public kotlinx.coroutines.flow.Flow observeItems() {
        return this.database.observeItems();
    }
}
