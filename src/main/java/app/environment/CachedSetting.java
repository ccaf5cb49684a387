/*
 * Holds injected preferences and a token store plus a mutable enabled flag. Nothing shown reads or
 * sets the flag, and it starts false.
 */
package app.environment;

import app.prefs.AppPreferences;
import app.auth.ApiTokenStore;

public final class CachedSetting {
    public boolean enabled;
    public final AppPreferences prefs;
    public final ApiTokenStore repository;

    public CachedSetting(AppPreferences contextProvider, ApiTokenStore apiTokenStore) {
        this.prefs = contextProvider;
        this.repository = apiTokenStore;
    }
}
