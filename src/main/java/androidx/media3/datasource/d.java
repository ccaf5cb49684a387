package androidx.media3.datasource;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;

public abstract class d {
    /**
     * Returns a new, unconfigured builder on every call.
     */
    public static AdSelectionConfig.Builder e() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * A null argument passes the cast without error.
     */
    public static void x(Object object) {
        // Only casts; fails if the object is not an AdSelectionManager.
        AdSelectionManager adSelectionManager = (AdSelectionManager) object;
    }
}
