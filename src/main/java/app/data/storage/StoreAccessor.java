/*
 * Declares saving and loading of a single LastKnownAppVersionEntity; DatabaseStoreImpl implements
 * it.
 */
package app.data.storage;

import app.data.storage.LastKnownAppVersionEntity;

public interface StoreAccessor {
    void save(LastKnownAppVersionEntity entity);

    LastKnownAppVersionEntity load();
}
