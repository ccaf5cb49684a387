package app.environment;

import appcontext.ContextProvider;
import tokens.ApiTokenStore;

public final class CachedSetting {
    /**
     * Starts false and is the only field that can change.
     */
    public boolean enabled;
    public final ContextProvider prefs;
    public final ApiTokenStore repository;

    public CachedSetting(ContextProvider contextProvider, ApiTokenStore apiTokenStore) {
        this.prefs = contextProvider;
        this.repository = apiTokenStore;
    }
}
