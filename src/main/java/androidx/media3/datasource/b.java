/*
 * Supplies, on each get call, the value DataSourceBitmapLoader.b() returns.
 */
package androidx.media3.datasource;

import common.LocationItem;

public final class b implements LocationItem {
    @Override  // common.LocationItem
    public final Object get() {
        return DataSourceBitmapLoader.b();
    }
}
