package app.environment;

import app.prefs.AppPreferences;

/**
 * Holds one AppPreferences, set once in the constructor.
 */
public final class PreferenceHolder {
    public final AppPreferences prefs;

    public PreferenceHolder(AppPreferences contextProvider) {
        this.prefs = contextProvider;
    }
}
