/*
 * Saves and loads a LastKnownAppVersionEntity through a Room database, running each operation as a
 * blocking call through DBUtil.performBlocking.
 */
package app.data.storage;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.data.storage.LastKnownAppVersionEntity;

import app.settings.ui.ScreenActionHandler;

import dorvetor.MultiEntityInsertAdapter;

import app.host.SetupBlock;

public final class DatabaseStoreImpl implements StoreAccessor {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter converter;

    public DatabaseStoreImpl(RoomDatabase database) {
        this.database = database;
        this.converter = new MultiEntityInsertAdapter(5);
    }

    @Override
    public final void save(LastKnownAppVersionEntity entity) {
        // Writes run read-write inside a transaction, and the handler receives both this store and
        // the entity.
        DBUtil.performBlocking(this.database, /* readOnly= */ false, /* inTransaction= */ true, new ScreenActionHandler(13, this, entity));
    }

    @Override
    public final LastKnownAppVersionEntity load() {
        // Reads run read-only with no transaction, and whatever the handler returns is cast to the
        // entity type.
        return (LastKnownAppVersionEntity) DBUtil.performBlocking(this.database, /* readOnly= */ true, /* inTransaction= */ false, new SetupBlock(16));
    }
}
