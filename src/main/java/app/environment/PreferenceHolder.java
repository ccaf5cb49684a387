package app.environment;

import appcontext.ContextProvider;

/**
 * Holds one ContextProvider, set once in the constructor.
 */
public final class PreferenceHolder {
    public final ContextProvider prefs;

    public PreferenceHolder(ContextProvider contextProvider) {
        this.prefs = contextProvider;
    }
}
